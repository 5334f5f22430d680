/*
 * Wraps RemoteLogger: logEvent saves an event and sendLogs sends the saved events, passing both
 * listeners through unchanged.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.logging.RemoteLogger

internal class FingerRemoteLogger(private val remoteLogger: RemoteLogger) {
    fun logEvent(eventName: String, data: Any) {
        remoteLogger.saveEvent(eventName, data)
    }

    fun sendLogs(successListener: () -> Unit, failureListener: (Throwable) -> Unit) {
        remoteLogger.send(successListener, failureListener)
    }
}
