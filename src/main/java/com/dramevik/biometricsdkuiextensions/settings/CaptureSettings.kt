package com.dramevik.biometricsdkuiextensions.settings

import com.dramevik.biometricsdkuiextensions.model.common.Scale2D

/**
 * What a capture's scene looks like and how it behaves.
 */
abstract class CaptureSettings(val sceneSettings: SceneSettings)

/**
 * Settings every scene has: its background (a vertical gradient, none to leave it clear), whether
 * tapping the screen is answered with a "do not tap" hint, and the scale of the preview per axis.
 */
interface SceneSettings {
    val backgroundGradient: Gradient?
    val tappingFeedback: TappingFeedback
    val previewScale: Scale2D
}

data class Gradient(val colorStart: Int, val colorEnd: Int)

data class TappingFeedback(val enabled: Boolean)

/**
 * Whether the capture waits, with a hint, until the phone is held upright.
 */
data class DeviceVerticalTiltFeedback(val enabled: Boolean)
