/*
 * Combines the four finger-specific settings objects with the three values that SceneSettings
 * requires. The distance and feedback parts come from the builders, and FingerCaptureSettings
 * passes the whole object to its base class.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.settings.Gradient
import com.dramevik.biometricsdkuiextensions.settings.SceneSettings
import com.dramevik.biometricsdkuiextensions.settings.TappingFeedback

data class FingerSceneSettings(
    val rectangleSettings: RectangleSettings,
    val distanceFeedbackSettings: DistanceIndicatorSettings,
    val fingerFeedbackSettings: FingerFeedbackSettings,
    val progressBarSettings: ProgressBarSettings,
    override val backgroundGradient: Gradient,
    override val previewScale: Scale2D,
    override val tappingFeedback: TappingFeedback
) : SceneSettings
