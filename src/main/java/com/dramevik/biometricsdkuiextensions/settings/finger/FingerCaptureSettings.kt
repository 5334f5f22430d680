/*
 * Forwards a FingerSceneSettings unchanged to the CaptureSettings constructor and adds nothing
 * else.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

import com.dramevik.biometricsdkuiextensions.settings.CaptureSettings

class FingerCaptureSettings(sceneSettings: FingerSceneSettings) : CaptureSettings(sceneSettings)
