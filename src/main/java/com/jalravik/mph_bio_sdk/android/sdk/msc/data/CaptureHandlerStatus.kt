package com.jalravik.mph_bio_sdk.android.sdk.msc.data

/**
 * What a capture handler is running: nothing, the preview alone, or the preview and a capture.
 */
enum class CaptureHandlerStatus {
    STOP,
    PREVIEW,
    CAPTURE
}
