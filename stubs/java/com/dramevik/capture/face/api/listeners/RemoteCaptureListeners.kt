// Stand-in for the face capture SDK's public listener type (not served with the sources).
package com.dramevik.capture.face.api.listeners

import com.dramevik.facecapturesdk.CaptureListeners

/**
 * Groups the listeners of a remote capture; each one defaults to a listener that ignores its events.
 */
class RemoteCaptureListeners(
    val captureResultListener: RemoteCaptureResultListener = CaptureListeners.remoteCaptureResultListener,
    val passiveVideoListener: PassiveVideoListener = CaptureListeners.passiveVideoListener,
    val stepInfoListener: StepInfoListener = CaptureListeners.stepInfoListener,
    val captureLivenessListener: CaptureLivenessListener = CaptureListeners.captureLivenessListener,
    val livenessActiveListener: LivenessActiveListener = CaptureListeners.livenessActiveListener,
    val faceTrackingInfo: FaceTrackingInfoListener = CaptureListeners.faceTrackingInfoListener,
    val captureFeedback: CaptureFeedbackListener = CaptureListeners.captureFeedbackListener
)
