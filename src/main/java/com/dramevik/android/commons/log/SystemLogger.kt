/*
 * Fallback logger that prints timestamped lines to standard output as [time][tag/LEVEL] message.
 * The throwable variant appends the exception message and then one stack frame per line.
 */
package com.dramevik.android.commons.log

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SystemLogger(private val tag: String) : Logger {
    private companion object {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
    }

    override fun v(message: String) {
        log("v", message)
    }

    override fun d(message: String) {
        log("d", message)
    }

    override fun i(message: String) {
        log("i", message)
    }

    override fun e(message: String) {
        log("e", message)
    }

    override fun e(message: String, e: Throwable) {
        log("e", "$message - ${e.message}\n${e.stackTrace.joinToString("\n")}")
    }

    private fun log(level: String, message: String) {
        // SimpleDateFormat is not thread-safe, so the shared instance is locked while formatting.
        val time = synchronized(dateFormat) { dateFormat.format(Date()) }
        println("[$time][$tag/${level.toUpperCase(Locale.getDefault())}] $message")
    }
}
