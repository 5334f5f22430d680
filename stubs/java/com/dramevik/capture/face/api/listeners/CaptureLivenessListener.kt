// Stand-in for the face capture SDK's public listener type (not served with the sources).
package com.dramevik.capture.face.api.listeners

import com.dramevik.capture.face.api.model.Liveness

/**
 * Receives the liveness mode of the capture.
 */
fun interface CaptureLivenessListener {
    fun captureLiveness(liveness: Liveness)
}
