/*
 * CaptureFailure2 subtype for validation failures, holding a message and a numeric code.
 */
package com.dramevik.facecapturesdk

class ValidationException(message: String, code: Int) : CaptureFailure2(message, code)
