/*
 * Records one finished capture attempt for analytics, typed CAPTURE by default.
 */
package com.dramevik.capture.document.analytics.event

import com.dramevik.capture.document.analytics.capture.CaptureStateFeedback
import com.dramevik.capture.document.api.model.FailureType

data class CaptureEvent internal constructor(
    val type: EventType = EventType.CAPTURE,
    val duration: Long,
    val documentScanning: Long?,
    val mode: String,
    val status: Result,
    val attemptGroupId: String,
    val attemptNumber: Int,
    val captureError: FailureType?
) {

    /**
     * Takes duration, scanning time, mode, result and error from the feedback. The caller supplies
     * the group id and attempt number, so attempts within one group can be told apart.
     */
    constructor(captureStateFeedback: CaptureStateFeedback, attemptGroupId: String, attemptNumber: Int)
            : this(
        duration = captureStateFeedback.duration,
        documentScanning = captureStateFeedback.documentScanning,
        mode = captureStateFeedback.mode,
        status = captureStateFeedback.result,
        attemptGroupId = attemptGroupId,
        attemptNumber = attemptNumber,
        captureError = captureStateFeedback.captureError
    )
}
