/*
 * Mutable builder whose properties are copied into a new DistanceIndicatorSettings on each build.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

class DistanceIndicatorSettingsBuilder {
    var distanceRange: DistanceRange? = null
    var showOptimalDistanceIndicator: Boolean = false

    /**
     * Later property changes never affect objects already built.
     */
    fun build(): DistanceIndicatorSettings =
        DistanceIndicatorSettings(
            distanceRange,
            showOptimalDistanceIndicator
        )
}
