// Stand-in for the document capture SDK's public model type (not in this source tree).
package com.dramevik.capture.document.api.model

/**
 * Kind of a capture failure.
 */
enum class FailureType {
    CANCELED,
    TIMEOUT,
    BAD_CAPTURE,
    UNKNOWN
}
