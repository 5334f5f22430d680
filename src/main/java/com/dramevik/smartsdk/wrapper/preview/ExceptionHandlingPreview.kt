/*
 * Runs the SDK preview as a suspend call and then returns the capture object that goes with it.
 * start suspends until the handler's listener reports either success or an error, and an error
 * becomes a CaptureFailure passed to onFailure.
 */
package com.dramevik.smartsdk.wrapper.preview

import android.util.Log
import com.dramevik.smartsdk.capture.PreviewStatusListener
import com.dramevik.smartsdk.wrapper.runHandlerWithExceptionsHandledInCallback
import com.dramevik.smartsdk.wrapper.capture.CaptureFailure
import com.jalravik.mph_bio_sdk.android.sdk.msc.ICaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal abstract class ExceptionHandlingPreview<T> : Preview<T> {

    /**
     * Built from the runtime class, so logs show the concrete subclass, for example "SLAMPreview".
     */
    val TAG = javaClass.simpleName

    abstract val captureHandler: ICaptureHandler
    abstract val onFailure: (CaptureFailure) -> Unit
    abstract val capture: T

    @Throws(MSCException::class)
    override suspend fun start(): T {
        // Resumes on either callback, so start returns the capture even after a preview error; if
        // neither callback fires it stays suspended, and a second resume would throw
        // IllegalStateException. An exception thrown by startPreview itself propagates out of
        // start.
        suspendCoroutine<Unit> {
            captureHandler.startPreview(
                object : PreviewStatusListener {

                    override fun onError(exception: MSCException) {
                        Log.e(TAG, "CaptureHandler exception, ${exception.javaClass} ${exception.message}")
                        // Every preview exception becomes CaptureError.UNKNOWN; only the class
                        // name and text are kept in the message.
                        onFailure.invoke(CaptureFailure(CaptureError.UNKNOWN, "${exception.javaClass.simpleName} $exception"))
                        it.resume(Unit)
                    }

                    override fun onStarted() {
                        it.resume(Unit)
                    }
                }
            )
        }
        return capture
    }

    override fun stop() {
        runHandlerWithExceptionsHandledInCallback(onFailure) {
            captureHandler.stopPreview()
        }
    }
}
