package com.dramevik.mscprovider

/**
 * Trade-off between capture speed and image quality.
 */
enum class QualityLevel {
    LOW_SPEED_HIGH_QUALITY
}
