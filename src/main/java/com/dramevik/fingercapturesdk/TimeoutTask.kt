/*
 * Callback for the TIMEOUT event that forwards it to the aggregator as onCaptureStarted.
 */
package com.dramevik.fingercapturesdk

internal class TimeoutTask(
    private val aggregator: FingerCaptureListener
) : MscCallbackBase(MscEventType.TIMEOUT) {
    override fun Callback() {
        type.name
        aggregator.onCaptureStarted()
    }
}
