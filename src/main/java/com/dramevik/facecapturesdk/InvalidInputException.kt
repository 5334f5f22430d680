/*
 * CaptureFailure2 subtype for invalid input, holding a message and a numeric code.
 */
package com.dramevik.facecapturesdk

class InvalidInputException(message: String, code: Int) : CaptureFailure2(message, code)
