package com.dramevik.capture.document.analytics.event

/**
 * One analytics entry: its type and the payload logged under the type's name.
 */
class Event(
    val eventType: EventType,
    val data: Any
)
