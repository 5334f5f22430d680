package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.ErrorType

internal object CaptureErrorMapper {
  /**
   * Has no else branch, so adding a failure subclass breaks compilation until it is mapped here.
   */
  fun toErrorType(t: CaptureFailure2): ErrorType {
    return when (t) {
      is ValidationException,
      is CannotConnectToServerException,
      is ForbiddenError,
      is NoInternetFailure,
      is FingerCaptureSession -> ErrorType.CONNECTION_ISSUE
      is RateLimitError,
      is CameraException -> ErrorType.INVALID_SESSION
      is CaptureTimeoutException -> ErrorType.AUTHENTICATION
    }
  }
}
