/*
 * Capture failure with its ErrorType category, a numeric code and a message.
 */
package com.dramevik.capture.finger.api.model

public data class Error(val type: ErrorType, val code: Int, val message: String)
