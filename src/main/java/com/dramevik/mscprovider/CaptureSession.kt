package com.dramevik.mscprovider

/**
 * Whether a capture session, or a detector within it, succeeded.
 */
enum class CaptureSession {
    SUCCESS,
    FAILURE
}
