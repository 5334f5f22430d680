package com.dramevik.mscprovider

/**
 * Capture engine events that a [CaptureEvent] handler can be bound to.
 */
enum class CaptureEventType {
    TIMEOUT,
    MRZ_LINE,
    MRZ_END,
    IMAGE_CODED,
    TRACKING_ENTRY,
    TRACKING_SEQUENCE_FINISHED
}
