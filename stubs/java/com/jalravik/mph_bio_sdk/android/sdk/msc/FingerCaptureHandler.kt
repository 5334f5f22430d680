// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc

import android.content.Context
import android.os.Bundle
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FingerCaptureResultListener

/**
 * Finger capture handler. An engine error ends the capture as TECHNICAL_ISSUE, with the engine's
 * code and text in the extras under "mscError" and "message".
 */
class FingerCaptureHandler(context: Context, val options: IFingerCaptureOptions) :
    LicensedCaptureHandler(context), IFingerCaptureHandler {

    private var resultListener: FingerCaptureResultListener? = null

    override fun setFingerCaptureResultListener(listener: FingerCaptureResultListener) {
        resultListener = listener
    }

    /**
     * The capture timeout of the options.
     */
    override val fullCaptureTime: Long
        get() = options.captureTimeout

    override fun reportFailure(error: MSCException) {
        val extras = Bundle().apply {
            putInt("mscError", error.code)
            putString("message", error.message)
        }
        resultListener?.onCaptureFailure(CaptureError.TECHNICAL_ISSUE, object : IBiometricInfo {}, extras)
    }
}
