package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.ErrorType

/**
 * An error raised by the capture engine; see [BadCaptureErrors].
 */
class MscError(errorType: ErrorType, code: Int, message: String) : ErrorReport(errorType, code, message)
