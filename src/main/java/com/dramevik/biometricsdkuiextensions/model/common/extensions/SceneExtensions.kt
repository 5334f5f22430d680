package com.dramevik.biometricsdkuiextensions.model.common.extensions

import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.GradientBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.JoinThePointsSceneSettingsBuilder

/**
 * The scene's background gradient.
 */
fun JoinThePointsSceneSettingsBuilder.background(block: GradientBuilder.() -> Unit) {
    backgroundGradient = GradientBuilder().apply(block).build()
}
