package com.dramevik.fingercapturesdk

/**
 * Callback for "TRACKING_END" event. Communicates through the given aggregator.
 */
internal class TrackingEndCallback(private val aggregator: FingerCaptureListener) :
    MscCallbackBase(MscEventType.TRACKING_END) {

    /**
     * Forwards the tracking-end event to the aggregator without any data.
     */
    override fun Callback() {
        type.name
        aggregator.onCaptureCanceled()
    }
}
