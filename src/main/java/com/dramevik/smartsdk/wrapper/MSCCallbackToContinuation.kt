/*
 * Bridges the SDK's asynchronous handler callbacks into a coroutine Continuation, so a suspended
 * caller resumes with the created handler or with a BioSDKHandlerException.
 */
package com.dramevik.smartsdk.wrapper

import com.jalravik.mph_bio_sdk.android.sdk.msc.ICaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.async.MscAsyncCallbacks
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.BioCaptureHandlerError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class MSCCallbackToContinuation<A: ICaptureHandler, B: A> constructor(continuation: Continuation<B>) :
  MscAsyncCallbacks<A> {

  private val continuation: Continuation<B> = continuation

  override fun onPreExecute() = Unit

  @Suppress("UNCHECKED_CAST")
  override fun onSuccess(captureHandler: A?) {
    // Unchecked cast: the callback is typed with A, but the waiting continuation expects the
    // subtype B.
    continuation.resume(captureHandler as B)
  }

  override fun onError(error: BioCaptureHandlerError?) {
    // A null error is reported as UNKNOWN, so the exception always carries a value.
    continuation.resumeWithException(BioSDKHandlerException(error?: BioCaptureHandlerError.UNKNOWN))
  }
}
