// Stand-in for the face capture SDK's public listener type (not served with the sources).
package com.dramevik.capture.face.api.listeners

import com.dramevik.capture.face.api.model.FaceTrackingInfo

/**
 * Receives face tracking updates.
 */
fun interface FaceTrackingInfoListener {
    fun faceTrackingInfo(trackingInfo: FaceTrackingInfo)
}
