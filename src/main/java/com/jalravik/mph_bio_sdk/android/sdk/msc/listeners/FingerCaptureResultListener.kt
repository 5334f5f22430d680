/*
 * Callbacks for a finger capture: success delivers the captured MorphoImage list with a
 * FingerCaptureResult, and failure delivers a CaptureError, an IBiometricInfo and a Bundle of
 * extra data.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners

import android.os.Bundle
import com.dramevik.smartsdk.capture.FingerCaptureResult
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage

interface FingerCaptureResultListener {
    fun onCaptureSuccess(images: List<MorphoImage>, captureResult: FingerCaptureResult)

    fun onCaptureFailure(
            captureError: CaptureError,
            biometricInfo: IBiometricInfo,
            extraInfo: Bundle
    )
}
