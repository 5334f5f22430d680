// Stand-in for the face capture SDK's public API model type (not served with the sources).
package com.dramevik.capture.face.api.model

/**
 * Pairs an ErrorType category with a numeric code and a message.
 */
data class Error(val type: ErrorType, val code: Int, val message: String)
