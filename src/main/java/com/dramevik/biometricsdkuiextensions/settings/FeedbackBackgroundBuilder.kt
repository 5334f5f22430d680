package com.dramevik.biometricsdkuiextensions.settings

import android.graphics.Color
import com.dramevik.biometricsdkuiextensions.settings.face.FeedbackBackground

/**
 * Builds the background behind the feedback text, starting from the given colour and alpha.
 */
class FeedbackBackgroundBuilder(
    var colorBackground: Int = Color.BLACK,
    var alpha: Float = 0.5f
) {
    fun build() = FeedbackBackground(colorBackground, alpha)
}

/**
 * The feedback background: half-transparent black unless the block changes it.
 */
fun feedbackBackground(fill: FeedbackBackgroundBuilder.() -> Unit): FeedbackBackground =
    FeedbackBackgroundBuilder().apply(fill).build()

/**
 * The feedback background of a passive video capture: clear unless the block changes it, so the
 * text stands alone over the oval.
 */
fun feedbackPassiveVideoBackground(fill: FeedbackBackgroundBuilder.() -> Unit): FeedbackBackground =
    FeedbackBackgroundBuilder(Color.TRANSPARENT, 0f).apply(fill).build()
