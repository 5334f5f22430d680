/*
 * Receives capture engine callbacks and forwards each one to the UI manager and the matching
 * client listener. The outcome in onError and onImage is wrapped as Failure or Success for the
 * result listener. The capture handler and face movement detector are lateinit and only set
 * through onCaptureResult and onSessionEvent. Those two calls must therefore happen before
 * onCaptureEvent, onCaptureStarted, onFaceTrackingInfo or onTimeout. Otherwise reading the unset
 * property throws. Preview frames go to the video recorder, and raw image bytes are dropped.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.CaptureFeedback
import com.dramevik.capture.face.api.model.Error
import com.dramevik.capture.face.api.model.FaceImage
import com.dramevik.capture.face.api.model.FaceTrackingInfo
import com.dramevik.capture.face.api.model.Liveness
import com.dramevik.capture.face.api.model.PointerInfo
import com.dramevik.capture.face.api.model.TargetInfo
import com.dramevik.capture.face.api.remote.model.Failure
import com.dramevik.capture.face.api.remote.model.OvalOverlay
import com.dramevik.capture.face.api.remote.model.StepInfo
import com.dramevik.capture.face.api.remote.model.Success
import com.dramevik.common.capturesdk.core.video.wrapper.VideoRecorderWrapper
import morpho.urt.msc.models.RTImage

/**
 * Presenter that handles capture flow and ui management
 *
 * @property deviceMovementDetector detects movement of the device
 * @property uiManager updates the capture ui
 * @property listener capture listeners to notify
 * @property videoRecord collects preview frames for recording
 */
internal class FaceCapturePresenter(
    private val deviceMovementDetector: DeviceMovementMonitor,
    val uiManager: UiManager,
    val listener: CaptureListeners2,
    private val videoRecord: VideoRecorderWrapper
) : CaptureListener {
    /**
     * Assigned only in onCaptureResult; any callback that uses it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var captureHandler: CaptureObserver
    /**
     * Assigned in onSessionEvent; onFaceTrackingInfo and onTimeout depend on it being set first.
     */
    lateinit var faceMovementDetector: FaceMovementDetector

    override fun onCaptureEvent(image: Image2) {
        // A CaptureController2 handler means passive liveness, which needs metadata. For it, a
        // missing metadata is reported as the metadata error, and captureFinished and onResult are
        // skipped.
        val isLivenessPassive = (captureHandler is CaptureController2)
        if (isLivenessPassive && image.metadata == null) {
            captureHandler.onError(BadCaptureErrors.INSTANCE.metadataError.apiError)
            return
        }

        // The UI is told capture finished before the handler receives the image.
        uiManager.captureFinished()
        captureHandler.onResult(image)
    }

    /**
     * Starts device movement detection and forwards the tracking info to the ui and listeners
     */
    override fun onFaceTrackingInfo(trackingInfo: FaceTrackingInfo) {
        // This runs on every tracking update, not only the first, so both detectors are started
        // again each time tracking info arrives.
        deviceMovementDetector.start(CaptureFeedbackLambda(this))
        faceMovementDetector.start()
        uiManager.updateTrackingInfo(trackingInfo)
        listener.faceTrackingInfoListener.faceTrackingInfo(trackingInfo)
    }

    override fun onCaptureStarted() {
        uiManager.captureStarted()
        captureHandler.onReady()
    }

    /**
     * The rotation percentage is passed unchanged as progress to both the UI and the passive video
     * listener.
     */
    override fun onRotation(phoneRotatePercentage: Float) {
        uiManager.updateProgress(phoneRotatePercentage)
        listener.remote.passiveVideoListener.progressUpdated(phoneRotatePercentage)
    }

    /**
     * The value is forwarded as a number of targets; LivenessActiveResponseProcessor calls this
     * with the sequence count.
     */
    override fun onProgress(percentage: Int) {
        uiManager.updateNumberOfTargets(percentage)
        listener.livenessActiveListener.onNumberTargets(percentage)
    }

    override fun onError(error: Error) {
        listener.remote.captureResultListener.onFinish(Failure(error))
    }

    override fun onImage(faceImage: FaceImage) {
        listener.remote.captureResultListener.onFinish(Success(faceImage))
    }

    override fun onLiveness(liveness: Liveness) {
        listener.remote.captureLivenessListener.captureLiveness(liveness)
    }

    override fun onPointerInfo(pointerInfo: PointerInfo) {
        uiManager.updatePointer(pointerInfo)
        listener.livenessActiveListener.onPointerUpdate(pointerInfo)
    }

    override fun onTargetInfo(targetInfo: TargetInfo) {
        uiManager.updateTarget(targetInfo)
        listener.livenessActiveListener.onTargetUpdate(targetInfo)
    }

    override fun onOvalOverlay(overlay: OvalOverlay) {
        uiManager.updateOverlay(overlay)
        listener.remote.passiveVideoListener.overlayUpdated(overlay)
    }

    override fun onStepInfo(stepInfo: StepInfo) {
        listener.remote.stepInfoListener.stepInfo(stepInfo)
    }

    override fun onSessionEvent(faceMovementDetector: FaceMovementDetector) {
        this.faceMovementDetector = faceMovementDetector
    }

    override fun onCaptureResult(handler: CaptureObserver) {
        captureHandler = handler
    }

    override fun onPreviewImage(previewImage: RTImage) {
        videoRecord.collectFrame(previewImage)
    }

    override fun onImageBytes(data: ByteArray) {
        // Raw image bytes are ignored
    }

    /**
     * A stop is shown as the fixed FACE_INFO_NOT_MOVING feedback, sent the same way onFeedback
     * sends any feedback.
     */
    override fun onCaptureStopped() {
        val feedback = CaptureFeedback.FACE_INFO_NOT_MOVING
        uiManager.showFeedback(feedback)
        listener.captureFeedbackListener.onFeedback(feedback)
    }

    /**
     * Stops face and device movement detection
     */
    override fun onTimeout() {
        faceMovementDetector.stop()
        deviceMovementDetector.stop()
    }

    override fun onCancel() {
        uiManager.preparationFinished()
        listener.remote.passiveVideoListener.onPreparationFinished()
    }

    override fun onFinished() {
        uiManager.preparationStarted()
        listener.remote.passiveVideoListener.onPreparationStarted()
    }

    override fun onReset() {
        uiManager.reset()
    }

    override fun onFeedback(feedback: CaptureFeedback) {
        uiManager.showFeedback(feedback)
        listener.captureFeedbackListener.onFeedback(feedback)
    }
}
