/*
 * Holds the target size and the compression rate as a fraction, which the processor scales into a
 * JPEG quality.
 */
package com.dramevik.mscprovider

data class DocumentImageOptions(
    val compressionRate: Float,
    val width: Int,
    val height: Int
)
