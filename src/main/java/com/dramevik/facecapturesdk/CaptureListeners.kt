/*
 * Supplies one shared instance of each capture listener type. Listeners with a single callback are
 * built from function references to private handlers. The two listeners with several callbacks are
 * private objects. Every handler and override shown has an empty body, so events passed to these
 * listeners produce no effect. No state is kept between calls.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.listeners.CaptureFeedbackListener
import com.dramevik.capture.face.api.listeners.CaptureLivenessListener
import com.dramevik.capture.face.api.listeners.FaceTrackingInfoListener
import com.dramevik.capture.face.api.listeners.LivenessActiveListener
import com.dramevik.capture.face.api.listeners.PassiveVideoListener
import com.dramevik.capture.face.api.listeners.RemoteCaptureResultListener
import com.dramevik.capture.face.api.listeners.StepInfoListener
import com.dramevik.capture.face.api.model.CaptureFeedback
import com.dramevik.capture.face.api.model.FaceTrackingInfo
import com.dramevik.capture.face.api.model.Liveness
import com.dramevik.capture.face.api.model.PointerInfo
import com.dramevik.capture.face.api.model.TargetInfo
import com.dramevik.capture.face.api.remote.model.CaptureResult
import com.dramevik.capture.face.api.remote.model.OvalOverlay
import com.dramevik.capture.face.api.remote.model.StepInfo

/**
 * The suppressions cover the empty handler bodies and the parameters those bodies never read.
 */
@Suppress("EmptyFunctionBlock", "UNUSED_PARAMETER")
internal object CaptureListeners {

    private fun handleFeedback(feedback: CaptureFeedback) {}

    private fun handleFaceTracking(info: FaceTrackingInfo) {}

    private fun handleLiveness(liveness: Liveness) {}

    private fun handleCaptureResult(result: CaptureResult) {}

    private fun handleStepInfo(info: StepInfo) {}

    /**
     * This is a singleton object, so every reader of this property gets the same instance.
     */
    val livenessActiveListener: LivenessActiveListener = NoOpLivenessActiveListener

    /**
     * Built by SAM conversion from a function reference, so the listener's single callback
     * forwards its argument to the private handler above.
     */
    val faceTrackingInfoListener: FaceTrackingInfoListener = FaceTrackingInfoListener(::handleFaceTracking)

    val captureFeedbackListener: CaptureFeedbackListener = CaptureFeedbackListener(::handleFeedback)

    val captureLivenessListener: CaptureLivenessListener = CaptureLivenessListener(::handleLiveness)

    val stepInfoListener: StepInfoListener = StepInfoListener(::handleStepInfo)

    val passiveVideoListener: PassiveVideoListener = NoOpPassiveVideoListener

    val remoteCaptureResultListener: RemoteCaptureResultListener = RemoteCaptureResultListener(::handleCaptureResult)

    /**
     * The interface declares several callbacks, so it cannot come from one function reference and
     * each override is written out here.
     */
    private object NoOpLivenessActiveListener : LivenessActiveListener {
        override fun onNumberTargets(numberOfTargets: Int) {}

        override fun onPointerUpdate(pointInfo: PointerInfo) {}

        override fun onTargetUpdate(targetInfo: TargetInfo) {}
    }

    /**
     * Like the object above, this spells out each of the four callbacks, including the progress
     * value, which is ignored.
     */
    private object NoOpPassiveVideoListener : PassiveVideoListener {
        override fun onPreparationFinished() {}

        override fun onPreparationStarted() {}

        override fun overlayUpdated(overlay: OvalOverlay) {}

        override fun progressUpdated(progress: Float) {}
    }
}
