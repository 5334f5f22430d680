/*
 * Registers MSC callbacks that forward capture events to a FingerCaptureListener when an event
 * reaches onEvent.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.capture.finger.api.LatentUseCase
import com.dramevik.capture.finger.api.UseCase

internal class CaptureStarter(
        private val callbackAggregator: FingerCaptureListener,
        private val useCase: UseCase
) :
        FingerEventListener {

    /**
     * Must be set through setMsc before onEvent runs, or reading this lateinit field throws.
     */
    private lateinit var msc: MscPreviewController

    /**
     * Registers under the callback's event type code, so each callback is keyed by the event it
     * handles.
     */
    private fun dispatch(callback: MscCallbackBase) {
        msc.registerCallback(callback.type.code, callback)
    }

    override fun onEvent() {

        // Callbacks are registered only for latent use cases, and for any other use case onEvent
        // registers nothing.
        if (useCase is LatentUseCase) {

            // Register callbacks
            dispatch(StartCaptureCallback(msc, callbackAggregator))
            dispatch(FingerCapturedEndCallback(callbackAggregator))
            dispatch(LensDistanceCallback(msc, callbackAggregator))
            dispatch(TimeoutTask(callbackAggregator))
            dispatch(TrackingTask(msc, callbackAggregator))
            dispatch(TrackingEndCallback(callbackAggregator))

        }

    }

    fun setMsc(mscWrapper: MscPreviewController) {
        this.msc = mscWrapper
    }
}
