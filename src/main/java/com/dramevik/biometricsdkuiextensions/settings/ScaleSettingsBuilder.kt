package com.dramevik.biometricsdkuiextensions.settings

import com.dramevik.biometricsdkuiextensions.model.common.Scale2D

/**
 * Builds the preview scale per axis; 1 on both axes leaves the preview as it is.
 */
class ScaleSettingsBuilder {
    var x: Float = 1f
    var y: Float = 1f

    fun build() = Scale2D(x, y)
}

fun scaleSettings(fill: ScaleSettingsBuilder.() -> Unit): Scale2D =
    ScaleSettingsBuilder().apply(fill).build()
