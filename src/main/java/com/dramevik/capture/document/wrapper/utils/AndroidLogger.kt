package com.dramevik.capture.document.wrapper.utils

import android.util.Log

/**
 * Thin wrapper over android.util.Log used by the document capture code.
 */
internal object AndroidLogger {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun e(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }
}
