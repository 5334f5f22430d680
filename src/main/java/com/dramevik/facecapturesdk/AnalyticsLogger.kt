package com.dramevik.facecapturesdk

import java.util.Objects

/** Forwards SDK events to a registered logger while logging is enabled. */
object AnalyticsLogger {
    private var enabled = false
    private lateinit var logger: FaceCallback

    /**
     * Registers [logger] and enables logging. Ignored while logging is already enabled.
     * Events sent while logging was disabled are not reported after re-enabling.
     */
    fun enable(logger: FaceCallback) {
        // A second enable while enabled keeps the first logger and does not register callbacks
        // again.
        if (!enabled) {
            this.logger = logger
            enabled = true
            // Must follow enabled = true, since registerCallbacks does nothing while logging is
            // disabled.
            registerCallbacks()
        }
    }

    /** Disables logging; events are dropped until it is enabled again. */
    fun disable() {
        enabled = false
    }

    fun log(event: AnalyticsEvent) {
        if (enabled) {
            Objects.toString(event.type)
            Objects.toString(event.payload)
            logger.onValue(event.type.eventName, event.payload)
        }
    }

    /** Hands the logger its completion and error callbacks. */
    fun registerCallbacks() {
        if (enabled) {
            logger.onCompletion({ }, { error -> Objects.toString(error) })
        }
    }
}
