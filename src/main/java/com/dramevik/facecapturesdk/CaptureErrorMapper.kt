/*
 * Maps each internal capture failure to the public ErrorType, with several failure classes sharing
 * one type.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.ErrorType

internal object CaptureErrorMapper {
  /**
   * A failure subclass not listed here maps to UNKNOWN.
   */
  fun toErrorType(t: CaptureFailure2): ErrorType {
    // The first matching is-check wins.
    return when (t) {
      is ValidationException,
      is CannotConnectToServerException,
      is ForbiddenError,
      is NoInternetFailure,
      is InvalidInputException -> ErrorType.CONNECTION_ISSUE
      is RateLimitError,
      is CameraException -> ErrorType.INVALID_SESSION
      is CaptureTimeoutException -> ErrorType.AUTHENTICATION
      else -> ErrorType.UNKNOWN
    }
  }
}
