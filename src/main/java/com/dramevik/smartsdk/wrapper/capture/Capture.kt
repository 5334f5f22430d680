package com.dramevik.smartsdk.wrapper.capture

/**
 * A capture whose preview runs: it can be started, stopped and released.
 */
interface Capture {
    fun start()
    fun stop()
    fun destroy()
}
