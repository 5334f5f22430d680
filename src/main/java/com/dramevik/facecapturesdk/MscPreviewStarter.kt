package com.dramevik.facecapturesdk

import com.dramevik.common.capturesdk.core.engine.MSCEngine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Sends the [MscCommand.START_PREVIEW] command and suspends until the engine reports the preview start. */
internal class MscPreviewStarter(private val mscEngine: MSCEngine) {

    suspend fun startPreview() {
        // The coroutine resumes only from the engine callback, so it stays suspended until the
        // engine answers or the caller is cancelled.
        suspendCancellableCoroutine<Unit> { continuation ->
            mscEngine.registerCallback(262403) {
                // A status of 0 means the preview started
                val status = mscEngine.getIntParameter(196610)
                // Any nonzero status makes the call throw instead of returning.
                if (status != 0) {
                    continuation.resumeWithException(Exception("Msc preview initialization Failed"))
                } else {
                    continuation.resume(Unit)
                }
            }
            // Triggered only after the callback is registered, so an immediate engine reply is not
            // missed.
            mscEngine.triggerEvent(MscCommand.START_PREVIEW.code)
        }
    }
}
