package com.dramevik.biometricsdkuiextensions.model.common

/**
 * Factors from preview pixels to scene pixels, per axis.
 */
data class Scale2D(val x: Float, val y: Float)

/**
 * A point reported by the capture, in preview pixels.
 */
data class Point(val x: Int, val y: Int)

/**
 * A pointer position, in preview pixels, as it goes in and out of the interpolator.
 */
data class Position(val x: Int, val y: Int)
