/*
 * On the TIMEOUT event, forwards the timeout to the capture callback.
 */
package com.dramevik.mscprovider

class TimeoutCallback (
    private val aggregator: CaptureCallback
) : CaptureEvent(CaptureEventType.TIMEOUT) {
    override fun Callback() {
        aggregator.onTimeout()
    }
}
