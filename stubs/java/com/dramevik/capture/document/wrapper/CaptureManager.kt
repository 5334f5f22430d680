// Stand-in for the document capture wrapper's type (package not in this source tree).
package com.dramevik.capture.document.wrapper

/**
 * Drives the capture of the document pages.
 */
interface CaptureManager {
    fun startCapture()
    fun stopCapture()
    fun restart()
    fun onFirstPageScanned()
    fun forceTimeoutChange(timeout: Int)
}
