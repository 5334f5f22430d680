/*
 * Adapts the SDK's face result listener to two lambdas: each captured FaceImage goes to onSuccess,
 * and each capture error is wrapped with the extras' delay text into a CaptureFailure for
 * onFailure.
 */
package com.dramevik.smartsdk.wrapper

import android.os.Bundle
import com.dramevik.smartsdk.wrapper.capture.CaptureFailure
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FaceImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceCaptureResultListener

class FaceResultListener(
  val onSuccess: ((FaceImage) -> Unit),
  val onFailure: ((CaptureFailure) -> Unit)
) : FaceCaptureResultListener {

  override fun onCaptureSuccess(image: FaceImage) {
     onSuccess(image)
  }

  override fun onCaptureFailure(captureError: CaptureError, biometricInfo: IBiometricInfo, extras: Bundle) {
      // A missing delayTimeLeft entry becomes an empty string.
      val delayStr = extras.getString("delayTimeLeft", "")
      onFailure(CaptureFailure(captureError,delayStr))
  }
}
