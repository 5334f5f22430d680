/*
 * Runs a capture handler action and turns an MSCException or IllegalStateException into a logged
 * CaptureFailure that is passed to onFailure.
 */
package com.dramevik.smartsdk.wrapper

import android.util.Log
import com.dramevik.smartsdk.wrapper.capture.CaptureFailure
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException

private const val TAG = "ExceptionToCallback"

/**
 * Exceptions of any other type reach the caller. onFailure runs at most once, and only when action
 * throws one of the two caught types.
 */
fun runHandlerWithExceptionsHandledInCallback(onFailure: (CaptureFailure) -> Unit, action: () -> Unit) {
    try {
        action()
    } catch (e: MSCException) {
        logException(e)
        onFailure(CaptureFailure(CaptureError.UNKNOWN, "${e.javaClass.simpleName} $e"))
    } catch (e: IllegalStateException) {
        logException(e)
        onFailure(CaptureFailure(CaptureError.UNKNOWN, "${e.javaClass.simpleName}: ${e.message}"))
    }
}

private fun logException(exception: Exception) {
    Log.e(TAG, "CaptureHandler exception, ${exception.javaClass} ${exception.message}")
}
