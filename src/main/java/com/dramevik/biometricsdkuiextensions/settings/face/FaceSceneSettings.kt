package com.dramevik.biometricsdkuiextensions.settings.face

import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.settings.DeviceVerticalTiltFeedback
import com.dramevik.biometricsdkuiextensions.settings.Gradient
import com.dramevik.biometricsdkuiextensions.settings.SceneSettings
import com.dramevik.biometricsdkuiextensions.settings.TappingFeedback

/**
 * Settings of a face capture scene: feedback texts, the delay between attempts, the result icons
 * and the upright-phone check.
 */
open class FaceSceneSettings(
    override val backgroundGradient: Gradient?,
    override val tappingFeedback: TappingFeedback,
    val feedbackSettings: FeedbackSettings,
    val captureDelaySettings: CaptureDelaySettings,
    val resultSettings: ResultSettings,
    val verticalTiltFeedback: DeviceVerticalTiltFeedback
) : SceneSettings {
    /**
     * A face scene shows the preview unscaled.
     */
    override val previewScale: Scale2D = Scale2D(1f, 1f)
}

/**
 * The icons shown at the end of a capture, tinted with their colours, for resultDurationInMillis.
 */
data class ResultSettings(
    val successImageResourceId: Int,
    val successImageSolidColor: Int,
    val failureImageResourceId: Int,
    val failureImageSolidColor: Int,
    val resultDurationInMillis: Long
)

class ResultSettingsBuilder {
    var successImageResId: Int = 0
    var successImageSolidColor: Int = android.graphics.Color.WHITE
    var failureImageResId: Int = 0
    var failureImageSolidColor: Int = android.graphics.Color.WHITE
    var resultDurationInMillis: Long = 1000L

    fun build() = ResultSettings(
        successImageResId, successImageSolidColor, failureImageResId, failureImageSolidColor,
        resultDurationInMillis
    )
}
