/*
 * Supplies a function object that, given a FingerSceneSettingsBuilder, applies no settings at all.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

internal object DefaultFingerSceneSettingsInit : (FingerSceneSettingsBuilder) -> Unit {
    override fun invoke(sceneSettings: FingerSceneSettingsBuilder) { /* leaves the builder unchanged */ }
}
