package com.dramevik.fingercapturesdk

import com.dramevik.capture.finger.api.listeners.FingerCaptureDistanceListener
import com.dramevik.capture.finger.api.listeners.FingerCaptureFeedbackListener
import com.dramevik.capture.finger.api.listeners.FingerCaptureTrackingListener
import com.dramevik.capture.finger.api.model.CaptureDistanceRangeResult
import com.dramevik.capture.finger.api.model.CurrentCaptureDistance
import com.dramevik.capture.finger.api.model.FingerBox
import com.dramevik.capture.finger.api.model.FingerCaptureInfo

/**
 * Assembly of listeners to track the current capture distance, the feedback information and the finger boxes.
 * Their only job is to ignore every information that comes across their path.
 */
object FingerCaptureListeners2 {

    /**
     * No-op listeners for callers that must supply listeners but want no distance, feedback or
     * tracking updates. They hold no state, so sharing these singletons is harmless.
     */
    val distanceListener = object : FingerCaptureDistanceListener {
        override fun onCurrentCaptureDistance(currentCaptureDistance: CurrentCaptureDistance) { }

        override fun onCaptureDistanceRangeInformation(captureDistanceRangeResult: CaptureDistanceRangeResult) { }
    }

    /**
     * The function references become the SAM listener implementations.
     */
    val feedbackListener = FingerCaptureFeedbackListener(::ignoreCaptureInfo)

    val trackingListener = FingerCaptureTrackingListener(::ignoreFingerBoxes)

    private fun ignoreCaptureInfo(captureInfo: FingerCaptureInfo) { }

    private fun ignoreFingerBoxes(fingerBoxes: List<FingerBox>) { }
}
