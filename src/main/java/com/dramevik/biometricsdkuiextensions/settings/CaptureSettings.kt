package com.dramevik.biometricsdkuiextensions.settings

/**
 * What a capture's scene looks like and how it behaves.
 */
abstract class CaptureSettings(val sceneSettings: SceneSettings)

/**
 * Settings every scene has: its background (a vertical gradient, none to leave it clear) and
 * whether tapping the screen is answered with a "do not tap" hint.
 */
open class SceneSettings(
    val backgroundGradient: Gradient?,
    val tappingFeedback: TappingFeedback
)

data class Gradient(val colorStart: Int, val colorEnd: Int)

data class TappingFeedback(val enabled: Boolean)

/**
 * Whether the capture waits, with a hint, until the phone is held upright.
 */
data class DeviceVerticalTiltFeedback(val enabled: Boolean)
