/*
 * A suspend function object that, when run in a coroutine, gives the flow a countdown timer
 * lasting the session's swapDocumentTimeout, which then calls onCaptureDelayFinished.
 */
package com.dramevik.mscprovider

import kotlinx.coroutines.CoroutineScope

internal class CaptureDelayLambda(
    private val owner: AdjudicationFlow,
    private val session: AdjudicationSettings
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.setTimer(
            OnFinishCountDownTimer(
                session.swapDocumentTimeout,
                owner::onCaptureDelayFinished
            )
        )
    }
}
