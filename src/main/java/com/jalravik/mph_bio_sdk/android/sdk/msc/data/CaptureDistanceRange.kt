/*
 * Holds optimal capture distance bounds inside an outer range whose ends default to 0 and 1. The
 * secondary constructors fill any omitted ends with those defaults.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data

data class CaptureDistanceRange(
        val rangeMin: Float = 0f,
        val optimalMin: Float,
        val optimalMax: Float,
        val rangeMax: Float = 1f
) {
    constructor(
            optimalMin: Float,
            optimalMax: Float
    ) : this(0f, optimalMin, optimalMax, 1f)

    constructor(
            rangeMin: Float,
            optimalMin: Float,
            optimalMax: Float
    ) : this(rangeMin, optimalMin, optimalMax, 1f)
}
