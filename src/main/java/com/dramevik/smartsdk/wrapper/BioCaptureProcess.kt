/*
 * Declares the builder contract for biometric captures, adding callbacks that receive a
 * MorphoImage on success or a CaptureFailure on failure.
 */
package com.dramevik.smartsdk.wrapper

import com.dramevik.smartsdk.wrapper.capture.CaptureFailure
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage

interface BioCaptureProcess {
    interface Builder<T, R> : CaptureProcess.Builder<T, R> {
        fun onSuccess(onSuccess: (MorphoImage) -> Unit): T
        fun onFailure(onFailure: (CaptureFailure) -> Unit): T
    }
}
