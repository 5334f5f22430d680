/*
 * Forwards each level straight to android.util.Log under a fixed tag; the two-argument error also
 * passes the throwable so its stack trace is logged.
 */
package com.dramevik.android.commons.log

import android.util.Log

class Logcat(private val tag: String) : Logger {
    override fun v(message: String) {
            Log.v(tag, message)
    }

    override fun d(message: String) {
            Log.d(tag, message)
    }

    override fun i(message: String) {
            Log.i(tag, message)
    }

    override fun e(message: String) {
            Log.e(tag, message)
    }

    override fun e(message: String, e: Throwable) {
            Log.e(tag, message, e)
    }
}
