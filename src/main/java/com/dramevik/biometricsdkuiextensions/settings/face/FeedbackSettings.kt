/*
 * Immutable feedback display configuration built by FeedbackSettingsBuilder: background, text
 * color, visibility, duration, and functions mapping BioCaptureInfo or FaceCaptureInfo to
 * displayed text.
 */
package com.dramevik.biometricsdkuiextensions.settings.face

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.model.FaceCaptureInfo

data class FeedbackSettings(
    val feedbackBackground: FeedbackBackground,
    val colorText: Int,
    val showFeedback: Boolean,
    @Deprecated("")
    val feedbackMapping: (BioCaptureInfo) -> String,
    val faceFeedbackMapping: (FaceCaptureInfo) -> String,
    val feedbackDisplayTimeInMillis: Long
)
