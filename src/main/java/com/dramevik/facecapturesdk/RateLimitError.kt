/*
 * CaptureFailure2 variant that mapHttpError uses for HTTP 429 responses.
 */
package com.dramevik.facecapturesdk

class RateLimitError(message: String, errorCode: Int) : CaptureFailure2(message, errorCode)
