package com.dramevik.mscprovider

/**
 * Something that watches a resource between start and stop.
 */
internal interface Monitor {
    fun start()

    fun stop()
}
