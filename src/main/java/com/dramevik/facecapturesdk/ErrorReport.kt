package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.ErrorType

/**
 * An SDK error with its type, code and message, turned into an API error by [apiError].
 */
sealed class ErrorReport(val errorType: ErrorType, val code: Int, val message: String)
