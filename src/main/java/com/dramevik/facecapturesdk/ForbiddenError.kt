package com.dramevik.facecapturesdk

/**
 * Produced for HTTP 403 and for any status the repository does not map otherwise.
 */
class ForbiddenError(message: String, code: Int) : CaptureFailure2(message, code)
