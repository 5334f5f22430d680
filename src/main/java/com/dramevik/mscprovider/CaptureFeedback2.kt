package com.dramevik.mscprovider

/**
 * Feedback reported by the capture engine while it looks for a document.
 */
enum class CaptureFeedback2 {
    UNKNOWN,
    START_STILL,
    END_STILL,
    REFLECTION,
    TOO_FAR,
    TOO_CLOSE,
    LOW_LIGHT,
    HOLD_STRAIGHT,
    BAD_FRAMING,
    SHAKING,
    MOVEMENT,
    BLUR
}
