// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.utils.image.async

/**
 * Result of an asynchronous image conversion.
 */
interface ImageUtilsAsyncCallbacks<T> {
    fun onPreExecute()
    fun onSuccess(result: T)
    fun onError(exception: Exception)
}
