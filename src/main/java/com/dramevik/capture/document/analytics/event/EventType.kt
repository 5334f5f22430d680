package com.dramevik.capture.document.analytics.event

/**
 * Kind of an analytics event; eventName is the name the event is logged under.
 */
enum class EventType(val eventName: String) {
    CAPTURE("capture"),
    REMOTE_CAPTURE("remote_capture")
}
