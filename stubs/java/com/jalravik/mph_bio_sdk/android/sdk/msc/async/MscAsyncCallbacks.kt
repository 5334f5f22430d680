// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.async

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.BioCaptureHandlerError

/**
 * Result of an asynchronous handler creation.
 */
interface MscAsyncCallbacks<T> {
    fun onPreExecute()
    fun onSuccess(captureHandler: T?)
    fun onError(error: BioCaptureHandlerError?)
}
