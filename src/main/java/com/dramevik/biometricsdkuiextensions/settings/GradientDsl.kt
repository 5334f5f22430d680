package com.dramevik.biometricsdkuiextensions.settings

import android.graphics.Color
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.GradientBuilder

/**
 * A background gradient. It starts clear on both ends, so a scene whose block sets nothing still
 * shows what is behind it.
 */
fun gradient(fill: GradientBuilder.() -> Unit): Gradient =
    GradientBuilder().apply {
        colorStart = Color.TRANSPARENT
        colorEnd = Color.TRANSPARENT
    }.apply(fill).build()
