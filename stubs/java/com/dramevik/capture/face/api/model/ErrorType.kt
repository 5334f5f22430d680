// Stand-in for the face capture SDK's public API model type (not served with the sources).
package com.dramevik.capture.face.api.model

/**
 * Categories of capture errors.
 */
enum class ErrorType {
    BAD_CAPTURE,
    CANCELED,
    UNKNOWN,
    VERIFICATION,
    CONNECTION_ISSUE,
    INVALID_SESSION,
    AUTHENTICATION
}
