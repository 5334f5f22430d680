/*
 * Single callback that delivers a FingerCaptureInfo value through onCaptureInfo.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger

import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.FingerCaptureInfo

interface FingerCaptureFeedbackListener {
    fun onCaptureInfo(captureInfo: FingerCaptureInfo)
}
