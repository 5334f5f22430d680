// Stand-in for the document capture SDK's remote capture type (not in this source tree).
package com.dramevik.capture.document.api.remote

/**
 * Given to the RemoteListener with the captured images; lets the client approve them, retake the
 * capture or cancel the remote flow.
 */
interface CaptureFinalizer {
    fun approveImages()
    fun restart()
    fun cancel()
}
