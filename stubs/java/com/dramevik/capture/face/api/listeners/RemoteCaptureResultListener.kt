// Stand-in for the face capture SDK's public listener type (not served with the sources).
package com.dramevik.capture.face.api.listeners

import com.dramevik.capture.face.api.remote.model.CaptureResult

/**
 * Receives the final result of a remote capture.
 */
fun interface RemoteCaptureResultListener {
    fun onFinish(result: CaptureResult)
}
