/*
 * Callbacks for face capture, marked deprecated so that uses draw a warning; success delivers
 * EncryptedMetadata and the face image bytes, failure only a CaptureError.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners

import com.dramevik.smartsdk.capture.results.EncryptedMetadata
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError

@Deprecated("Deprecated since release 4.35.0. We highly recommend you to read the documentation for the details of the new way of integration. See: https://docs.example/capture-sdk/android/release-notes/")
interface RemoteFaceCaptureResultListener {

    fun onCaptureSuccess(metadata: EncryptedMetadata, faceImage: ByteArray)

    fun onCaptureFailure(captureError: CaptureError)
}
