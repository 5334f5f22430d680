package com.dramevik.capturesdk

/**
 * Receives analytics events: level names the event and payload is its data.
 */
interface EventLogger {
    fun log(level: String, payload: Any)
}
