package com.dramevik.capturesdk

/**
 * A capture session whose debug data (metadata, log lines) is dumped to its storage while
 * dumpEnabled is true.
 */
interface CaptureSession : LogSink {
    val storage: SessionStorage
    val dumpEnabled: Boolean
}
