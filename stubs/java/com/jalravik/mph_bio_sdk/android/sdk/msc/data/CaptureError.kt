// Stand-in for a type of the biometric capture SDK, which cannot be had here.
package com.jalravik.mph_bio_sdk.android.sdk.msc.data

/**
 * Why a capture failed.
 */
enum class CaptureError {
    UNKNOWN, ABORTED, BAD_CAPTURE_FINGERS, CAPTURE_TIMEOUT, LIVENESS_CHECK, TECHNICAL_ISSUE
}
