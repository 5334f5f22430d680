/*
 * On the prepare-timeout event, notifies the capture listener that a timeout occurred.
 */
package com.dramevik.facecapturesdk

class PrepareTimeoutCallback(private val aggregator: CaptureListener) : CallbackTask(CaptureEventType.PREPARE_TIMEOUT) {

    override fun Callback() {
        aggregator.onTimeout()
    }
}
