package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.ErrorType

/**
 * An error that ends a capture, such as a cancellation or a timeout; see [CaptureErrors2].
 */
class CaptureError(errorType: ErrorType, code: Int, message: String) : ErrorReport(errorType, code, message)
