/*
 * Tracked box position and size, together with preview width, height and an orientation. The
 * IntRange annotations are lint hints, not runtime checks: x and y are at least 0, and the sizes
 * are at least 1.
 */
package com.dramevik.capture.finger.api.model

import androidx.annotation.IntRange

public data class FingerBox(
    @IntRange(from = 0)
    public val x: Int,
    @IntRange(from = 0)
    public val y: Int,
    @IntRange(from = 1)
    public val width: Int,
    @IntRange(from = 1)
    public val height: Int,

    @IntRange(from = 1)
    public val previewWidth: Int,
    @IntRange(from = 1)
    public val previewHeight: Int,
    public val orientation: Int
)
