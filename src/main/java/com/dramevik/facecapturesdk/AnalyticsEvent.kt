package com.dramevik.facecapturesdk

/**
 * One analytics event: its type names the event and the payload is sent as its data.
 */
class AnalyticsEvent(val type: RemoteCaptureEvent2, val payload: Any)
