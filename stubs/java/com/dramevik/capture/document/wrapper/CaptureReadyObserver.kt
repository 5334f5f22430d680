// Stand-in for the document capture wrapper's type (package not in this source tree).
package com.dramevik.capture.document.wrapper

/**
 * Told when the capture is ready to be driven through its [CaptureManager].
 */
interface CaptureReadyObserver {
    fun onCaptureReady(manager: CaptureManager)
}
