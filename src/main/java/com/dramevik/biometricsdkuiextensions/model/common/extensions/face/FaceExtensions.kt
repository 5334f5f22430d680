package com.dramevik.biometricsdkuiextensions.model.common.extensions.face

import com.dramevik.biometricsdkuiextensions.settings.face.ResultSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.JoinThePointsSceneSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.PulseAnimationSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.TargetSettingsBuilder

/**
 * The pulse waves around the current target.
 */
fun TargetSettingsBuilder.pulseAnimation(block: PulseAnimationSettingsBuilder.() -> Unit) {
    pulseWaves = PulseAnimationSettingsBuilder().apply(block).waves
}

/**
 * The icons shown at the end of the capture.
 */
fun JoinThePointsSceneSettingsBuilder.result(block: ResultSettingsBuilder.() -> Unit) {
    resultSettings = ResultSettingsBuilder().apply(block).build()
}
