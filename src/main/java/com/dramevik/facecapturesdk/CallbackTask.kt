package com.dramevik.facecapturesdk

import morpho.urt.msc.models.MSCCallback

/**
 * An engine callback bound to the event it handles; the engine calls [Callback] each time
 * [eventType] happens.
 */
abstract class CallbackTask(val eventType: CaptureEventType) : MSCCallback {
    abstract override fun Callback()
}
