package com.dramevik.facecapturesdk

/**
 * Preparing the liveness metadata failed with an HTTP error or a network failure.
 */
class ErrorResponse(val error: CaptureFailure2) : LivenessResult()
