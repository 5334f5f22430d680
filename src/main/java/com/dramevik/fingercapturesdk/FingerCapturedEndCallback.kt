/*
 * Tells the listener that capture finished when MSC fires its finger-captured-end event.
 */
package com.dramevik.fingercapturesdk

internal class FingerCapturedEndCallback(private val aggregator: FingerCaptureListener) : MscCallbackBase(MscEventType.FINGER_CAPTURED_END) {
    override fun Callback() {
        aggregator.onCaptureFinished()
    }
}
