package com.dramevik.biometricsdkuiextensions.model.common.extensions.face.jointhepoints

import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.JoinThePointsCaptureSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.JoinThePointsSceneSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.PointerSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.TargetSettingsBuilder

fun JoinThePointsCaptureSettingsBuilder.scene(block: JoinThePointsSceneSettingsBuilder.() -> Unit) {
    sceneSettings = JoinThePointsSceneSettingsBuilder().apply(block).build()
}

fun JoinThePointsSceneSettingsBuilder.pointer(block: PointerSettingsBuilder.() -> Unit) {
    pointerSettings = PointerSettingsBuilder().apply(block).build()
}

fun JoinThePointsSceneSettingsBuilder.target(block: TargetSettingsBuilder.() -> Unit) {
    targetSettings = TargetSettingsBuilder().apply(block).build()
}
