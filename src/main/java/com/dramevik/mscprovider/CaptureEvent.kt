package com.dramevik.mscprovider

import morpho.urt.msc.models.MSCCallback

/**
 * Base of the handlers given to the capture engine: each is bound to one event type, and the
 * engine calls [Callback] when that event happens.
 */
abstract class CaptureEvent(private val eventType: CaptureEventType) : MSCCallback {
    fun type(): CaptureEventType = eventType
}
