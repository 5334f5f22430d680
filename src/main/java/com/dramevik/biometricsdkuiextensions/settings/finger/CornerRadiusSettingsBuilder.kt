package com.dramevik.biometricsdkuiextensions.settings.finger

/**
 * Builds the corner radii of the finger rectangles; by default the corners are square.
 */
class CornerRadiusSettingsBuilder {
    var rx: Float = 0f
    var ry: Float = 0f

    fun build(): CornerRadiusSettings {
        return CornerRadiusSettings(rx, ry)
    }
}
