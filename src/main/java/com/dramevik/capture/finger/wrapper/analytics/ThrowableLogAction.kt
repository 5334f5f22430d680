/*
 * Error callback for sendLogs; it only converts the error to a string.
 */
package com.dramevik.capture.finger.wrapper.analytics

internal object ThrowableLogAction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.toString()
    }
}
