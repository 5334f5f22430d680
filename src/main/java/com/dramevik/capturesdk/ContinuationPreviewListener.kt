/*
 * Bridges preview status callbacks to a coroutine Continuation: onStarted resumes it with Unit and
 * onError resumes it with the MSCException.
 */
package com.dramevik.capturesdk

import com.dramevik.smartsdk.capture.PreviewStatusListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ContinuationPreviewListener(
    private val continuation: Continuation<Unit>
) : PreviewStatusListener {
    /**
     * A continuation accepts only one resume, so only the first callback takes effect.
     */
    override fun onError(exception: MSCException) {
        continuation.resumeWithException(exception)
    }

    override fun onStarted() {
        continuation.resume(Unit)
    }
}
