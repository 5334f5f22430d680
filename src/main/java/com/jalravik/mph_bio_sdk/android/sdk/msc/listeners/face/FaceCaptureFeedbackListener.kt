/*
 * Declared as a fun interface, so a lambda can stand in for onCaptureInfo.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face

import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.model.FaceCaptureInfo

fun interface FaceCaptureFeedbackListener {

    fun onCaptureInfo(captureInfo: FaceCaptureInfo)
}
