// Stand-in for the document capture SDK's public model type (not in this source tree).
package com.dramevik.capture.document.api.model

/**
 * A point on the preview, in pixels.
 */
data class Point(
    val x: Float,
    val y: Float
)
