/*
 * Bridges DocumentCallback to RemoteLogger: onValue hands each event to saveEvent, and
 * onCompletion calls send, passing both result callbacks through unchanged.
 */
package com.dramevik.documentcapturesdk

import com.dramevik.logging.RemoteLogger

/**
 * Adapter that redirects all logged analytic messages to [RemoteLogger].
 *
 */
class RemoteLogAdapter(
    private val remoteLogger: RemoteLogger
) : DocumentCallback {
    override fun onValue(eventName: String, data: Any) {
        remoteLogger.saveEvent(eventName, data)
    }

    override fun onCompletion(
        successListener: () -> Unit,
        failureListener: (Throwable) -> Unit
    ) {
        remoteLogger.send(successListener, failureListener)
    }
}
