/*
 * Bridges FaceCallback to RemoteLogger: each onValue event is saved, and onCompletion sends the
 * saved events, passing both listeners through unchanged.
 */
package com.dramevik.facecapturesdk

import com.dramevik.logging.RemoteLogger

/**
 * Implements {@link FaceCallback} for remote logging
 */

internal class FaceRemoteLogger(private val remoteLogger: RemoteLogger) : FaceCallback {
    override fun onValue(eventName: String, data: Any) {
        remoteLogger.saveEvent(eventName, data)
    }

    override fun onCompletion(successListener: () -> Unit, failureListener: (Throwable) -> Unit) {
        remoteLogger.send(successListener, failureListener)
    }
}
