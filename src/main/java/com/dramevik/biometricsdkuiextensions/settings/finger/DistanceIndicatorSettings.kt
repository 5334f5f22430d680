/*
 * Immutable snapshot of an optional distance range and a show flag.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

data class DistanceIndicatorSettings(
    val distanceRange: DistanceRange?,
    val show: Boolean
)
