// Stand-in for the document capture SDK's public model type (not in this source tree).
package com.dramevik.capture.document.api.model

/**
 * Feedback for the user while a document is being captured.
 */
enum class CaptureFeedback {
    OK,
    GLARE,
    DOCUMENT_TOO_FAR,
    DOCUMENT_TOO_CLOSE,
    LOW_LIGHT,
    BAD_CAMERA_ANGLE,
    BLUR,
    FLIP_DOCUMENT
}
