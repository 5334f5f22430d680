package com.dramevik.capture.document.analytics.event

/**
 * Outcome recorded in a capture analytics event.
 */
enum class Result {
    SUCCESS,
    FAILURE
}
