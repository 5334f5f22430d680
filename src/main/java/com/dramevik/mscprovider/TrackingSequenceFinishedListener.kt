/*
 * Capture event of type TRACKING_SEQUENCE_FINISHED whose Callback override does nothing and
 * returns Unit.
 */
package com.dramevik.mscprovider

class TrackingSequenceFinishedListener(
        private val aggregator: CaptureCallback
) : CaptureEvent(CaptureEventType.TRACKING_SEQUENCE_FINISHED) {
	override fun Callback() = Unit
}
