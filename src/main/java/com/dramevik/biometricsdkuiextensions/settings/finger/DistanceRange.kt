/*
 * Groups four Float bounds; nothing here checks their order or validates them.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

data class DistanceRange(
    val rangeMin: Float,
    val optimalMin: Float,
    val optimalMax: Float,
    val rangeMax: Float
)
