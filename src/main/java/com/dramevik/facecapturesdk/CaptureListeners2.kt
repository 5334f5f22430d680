/*
 * Bundles the four listeners a capture session reports to (liveness, face tracking, feedback and
 * remote) into one value.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.listeners.CaptureFeedbackListener
import com.dramevik.capture.face.api.listeners.FaceTrackingInfoListener
import com.dramevik.capture.face.api.listeners.LivenessActiveListener

data class CaptureListeners2(
    val livenessActiveListener: LivenessActiveListener,
    val faceTrackingInfoListener: FaceTrackingInfoListener,
    val captureFeedbackListener: CaptureFeedbackListener,
    val remote: RemoteListener
) {

    /**
     * Only toString is customized; data class equality and hashing still compare all four
     * listeners.
     */
    override fun toString(): String =
        "Listener(livenessActiveListener=$livenessActiveListener, faceTrackingInfoListener=$faceTrackingInfoListener, " +
            "captureFeedbackListener=$captureFeedbackListener, remote=$remote)"
}
