/*
 * Shared gate in front of a FingerRemoteLogger that forwards events only after a logger is
 * attached and while it is enabled. The instance comes from getInstance. attachLogger accepts only
 * the first logger and also sets enabled, which overrides an earlier disable.
 */
package com.dramevik.capture.finger.wrapper.analytics

import com.dramevik.fingercapturesdk.FingerRemoteLogger
import com.dramevik.fingercapturesdk.SdkEvent

class CaptureLogger {
    private var started = false
    private var enabled = false
    private lateinit var logger: FingerRemoteLogger

    companion object {
        private var instance: CaptureLogger? = null

        fun getInstance(): CaptureLogger {
            if (instance == null) {
                instance = CaptureLogger()
            }
            return instance!!
        }
    }

    internal fun attachLogger(logger: FingerRemoteLogger) {
        // Later attachments are ignored, so the first logger stays in use.
        if (started) return

        this.logger = logger
        started = true
        enabled = true

        // Sends with an empty success callback and ThrowableLogAction as the error callback.
        logger.sendLogs({ }, ThrowableLogAction)
    }

    fun logEvent(event: SdkEvent) {
        if (!started || !enabled) return

        event.eventType.toString()
        event.data.toString()
        logger.logEvent(event.eventType.eventName, event.data)
    }

    fun disable() {
        enabled = false
    }

    fun enable() {
        enabled = true
    }
}
