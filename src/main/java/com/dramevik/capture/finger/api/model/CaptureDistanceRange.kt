package com.dramevik.capture.finger.api.model

/**
 *  Informations about the range and optimal of the [CurrentCaptureDistance]
 *
 * @param rangeMin Range min value
 * @param optimalMin Optimal min value
 * @param optimalMax Optimal max value
 * @param rangeMax Range max value
 */
public data class CaptureDistanceRange(
    val rangeMin: Float = 0.0f,
    val optimalMin: Float,
    val optimalMax: Float,
    val rangeMax: Float = 1.0f
) {

    /**
     * Keeps the outer range at its defaults, 0.0 to 1.0.
     */
    public constructor(
        optimalMin: Float, optimalMax: Float
    ) : this(0.0f, optimalMin, optimalMax, 1.0f)

    /**
     * Only rangeMax takes its default, 1.0, for Java callers.
     */
    public constructor(
        rangeMin: Float, optimalMin: Float, optimalMax: Float
    ) : this(rangeMin, optimalMin, optimalMax, 1.0f)

}
