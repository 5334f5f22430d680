/*
 * Pairs a mapping from each FingerCaptureInfo to display text with a show flag.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.FingerCaptureInfo

data class FingerFeedbackSettings(
    val feedbackStringMapping: (FingerCaptureInfo) -> String,
    val showFeedback: Boolean
)
