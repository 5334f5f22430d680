/*
 * Mutable builder copied into FingerFeedbackSettings at build time.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.FingerCaptureInfo

class FingerFeedbackSettingsBuilder {
    var showFeedback: Boolean = false
    /**
     * The default mapping ignores its argument.
     */
    var feedbackStringMapping: (FingerCaptureInfo) -> String = { "" }

    /**
     * The lambda itself is passed along, so any state it captures stays shared.
     */
    fun build() =
        FingerFeedbackSettings(
            feedbackStringMapping,
            showFeedback
        )
}
