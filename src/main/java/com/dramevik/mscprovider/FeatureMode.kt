package com.dramevik.mscprovider

/**
 * Whether an optional engine feature (OCR, rectification, still shot) is used.
 */
enum class FeatureMode {
    ENABLED,
    DISABLED
}
