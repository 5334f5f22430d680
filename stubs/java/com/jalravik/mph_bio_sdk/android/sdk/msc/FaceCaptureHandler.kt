// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc

import android.content.Context
import android.os.Bundle
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureCR2DListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureFeedbackListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceCaptureResultListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceCaptureTrackingListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.FaceCaptureFeedbackListener

/**
 * Face capture handler. An engine error ends the capture as TECHNICAL_ISSUE, with the engine's
 * code and text in the extras under "mscError" and "message".
 */
class FaceCaptureHandler(context: Context, val options: IFaceCaptureOptions) :
    LicensedCaptureHandler(context), IFaceCaptureHandler {

    private var resultListener: FaceCaptureResultListener? = null
    private var trackingListener: FaceCaptureTrackingListener? = null
    private var cr2dListener: BioCaptureCR2DListener? = null
    private var feedbackListener: BioCaptureFeedbackListener? = null
    private var faceFeedbackListener: FaceCaptureFeedbackListener? = null

    override fun setFaceTrackingListener(listener: FaceCaptureTrackingListener) {
        trackingListener = listener
    }

    override fun setFaceCaptureResultListener(listener: FaceCaptureResultListener) {
        resultListener = listener
    }

    override fun setBioCaptureCR2DListener(listener: BioCaptureCR2DListener) {
        cr2dListener = listener
    }

    fun setBioCaptureFeedbackListener(listener: BioCaptureFeedbackListener) {
        feedbackListener = listener
    }

    override fun timeToUnlock(): Long = 0

    /**
     * No capture reaches the engine here, so none is counted against the options' limit.
     */
    override fun captureAttemptsLeft(): Int = options.maxCapturesBeforeDelay

    fun setFaceCaptureFeedbackListener(listener: FaceCaptureFeedbackListener) {
        faceFeedbackListener = listener
    }

    override fun reportFailure(error: MSCException) {
        val extras = Bundle().apply {
            putInt("mscError", error.code)
            putString("message", error.message)
        }
        resultListener?.onCaptureFailure(CaptureError.TECHNICAL_ISSUE, object : IBiometricInfo {}, extras)
    }
}
