package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face

import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.model.FaceCaptureInfo

/**
 * Receives face capture feedback as FaceCaptureInfo values.
 */
interface FaceCaptureFeedbackListener {

    fun onCaptureInfo(captureInfo: FaceCaptureInfo)
}
