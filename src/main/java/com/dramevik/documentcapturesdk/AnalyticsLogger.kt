/*
 * Forwards analytics events to a single registered DocumentCallback. setLogger stores the
 * callback, enables forwarding and flushes, and later calls are ignored until disable resets the
 * flag. log drops events while forwarding is disabled.
 */
package com.dramevik.documentcapturesdk

import com.dramevik.capture.document.analytics.event.Event
import java.util.Objects

/**
 * Analytics helper that ensures [DocumentCallback] being initialized only once for each SDK session.
 */
internal object AnalyticsLogger {
    /**
     * Read only while enabled is true, and setLogger sets that flag after assigning this, so it is
     * never read uninitialised.
     */
    private lateinit var logger: DocumentCallback
    private var enabled = false

    fun disable() {
        enabled = false
    }

    fun log(event: Event) {
        if (enabled) {
            Objects.toString(event.eventType)
            Objects.toString(event.data)
            logger.onValue(event.eventType.eventName, event.data)
        }
    }

    internal fun setLogger(logger: DocumentCallback) {
        if (!enabled) {
            this.logger = logger
            enabled = true
            flush()
        }
    }

    internal fun flush() {
        if (enabled) {
            logger.onCompletion(
                {},
                { Objects.toString(it) }
            )
        }
    }
}
