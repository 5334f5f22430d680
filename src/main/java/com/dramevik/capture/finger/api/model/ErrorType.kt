package com.dramevik.capture.finger.api.model

/**
 * The errors related to any capture
 */
public enum class ErrorType {

    /**
     * The capture timed out.
     */
    TIMEOUT,

    /**
     * The capture is not good enough.
     */
    BAD_CAPTURE,

    /**
     * Unknown error
     */
    UNKNOWN,

    /**
     * The capture has been cancelled.
     */
    CANCEL

}
