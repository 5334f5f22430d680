package com.dramevik.mscprovider

/**
 * Image settings of an adjudication session: JPEG compression rate (0 to 1) and image size in
 * pixels.
 */
data class ImageOptions(
    val compressionRate: Float,
    val width: Int,
    val height: Int
)
