package com.dramevik.biometricsdkuiextensions.settings.finger

/**
 * The scene settings start from their DSL defaults, so callers set only what they change.
 */
class FingerCaptureSettingsBuilder {
    var scene: FingerSceneSettings = sceneSettings(DefaultFingerSceneSettingsInit)

    fun build(): FingerCaptureSettings {
        return FingerCaptureSettings(scene)
    }
}
