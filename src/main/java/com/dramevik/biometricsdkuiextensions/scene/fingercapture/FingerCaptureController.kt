package com.dramevik.biometricsdkuiextensions.scene.fingercapture

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FingerTracking
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.FingerCaptureInfo

/**
 * Receives what a finger capture reports: the tracked fingers, the current distance and feedback.
 */
interface FingerCaptureController {
    fun onTracking(trackingPoints: List<FingerTracking>)
    fun onCurrentCaptureDistanceChanged(distance: Float)
    fun onNewFeedback(feedback: FingerCaptureInfo)
}
