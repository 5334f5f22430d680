/*
 * Converts ErrorOutcome and ErrorReport into API Error values; an ErrorOutcome gets its error type
 * through CaptureErrorMapper.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.Error

internal val ErrorOutcome.apiError: Error get() = Error(CaptureErrorMapper.toErrorType(this.error),
    error.code,
    error.name)
val ErrorReport.apiError: Error get() = Error(this.errorType, this.code, this.message)
