/*
 * CaptureFailure2 subtype for camera failures, holding a message and a numeric code.
 */
package com.dramevik.facecapturesdk

class CameraException(message: String, code: Int) : CaptureFailure2(message, code)
