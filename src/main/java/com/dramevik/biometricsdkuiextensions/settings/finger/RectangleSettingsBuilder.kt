/*
 * Holds rectangle outline defaults (white, 17f stroke, default corner radii) that callers may
 * overwrite before build() copies them into RectangleSettings.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

import android.graphics.Color

class RectangleSettingsBuilder {
    private companion object {
        private const val DEFAULT_COLOR = Color.WHITE
        private const val DEFAULT_WIDTH = 17f
    }

    var color: Int = DEFAULT_COLOR
    var strokeWidth: Float = DEFAULT_WIDTH
    var cornerRadius: CornerRadiusSettings = cornerRadiusSettings {  }

    fun build(): RectangleSettings {
        return RectangleSettings(color, strokeWidth, cornerRadius)
    }
}
