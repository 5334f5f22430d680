package com.dramevik.capture.document.analytics.event

/**
 * Quality values of one captured page; side is the page side, e.g. "FRONT".
 */
data class ImageQuality(
    val reflection: Boolean,
    val lighting: Int,
    val integrity: Int,
    val sharpness: Int,
    val side: String
)
