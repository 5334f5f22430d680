// Stand-in for the analytics logging library's remote logger (vendor library, not served; its server is not reached).
package com.dramevik.logging

import android.content.Context
import com.dramevik.logging.model.identifiers.LogIdentifier

/**
 * Keeps saved events until [send]; the analytics server is not served here, so sending always fails
 * and the events are kept.
 */
class RemoteLogger private constructor(
    var configuration: Configuration,
    val logIdentifier: LogIdentifier
) {
    private val events = mutableListOf<Pair<String, Any>>()

    fun saveEvent(eventName: String, data: Any) {
        synchronized(events) { events.add(eventName to data) }
    }

    fun send(successListener: () -> Unit, failureListener: (Throwable) -> Unit) {
        failureListener(UnsupportedOperationException("The analytics server is not available"))
    }

    fun updateConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }

    companion object {
        fun newInstance(context: Context, configuration: Configuration, logIdentifier: LogIdentifier): RemoteLogger =
            RemoteLogger(configuration, logIdentifier)
    }
}
