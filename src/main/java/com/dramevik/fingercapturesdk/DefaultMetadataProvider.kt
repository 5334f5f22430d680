package com.dramevik.fingercapturesdk

import com.dramevik.common.capturesdk.core.engine.Engine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Starts the engine's camera preview: sends [MscCommand.START_PREVIEW] and suspends until the
 * engine reports the preview status.
 */
internal class DefaultMetadataProvider {

    /**
     * Returns once the preview runs; throws when the engine reports a nonzero status.
     */
    suspend fun awaitResult(engine: Engine) {
        suspendCancellableCoroutine<Unit> { continuation ->
            engine.registerCallback(262403) {
                val status = engine.getIntParameter(196610)
                if (status != 0) {
                    continuation.resumeWithException(Exception("Msc preview initialization failed"))
                } else {
                    continuation.resume(Unit)
                }
            }
            // Registered first, so an immediate engine reply is not missed.
            engine.triggerEvent(MscCommand.START_PREVIEW.code)
        }
    }
}
