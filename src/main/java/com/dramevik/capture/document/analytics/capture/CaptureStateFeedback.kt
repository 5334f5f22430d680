package com.dramevik.capture.document.analytics.capture

import com.dramevik.capture.document.analytics.event.Result
import com.dramevik.capture.document.api.model.FailureType

/**
 * What a finished capture reports to analytics: durations in milliseconds, the capture mode, its
 * outcome and, on failure, the failure type.
 */
data class CaptureStateFeedback(
    val duration: Long,
    val documentScanning: Long?,
    val mode: String,
    val result: Result,
    val captureError: FailureType?
)
