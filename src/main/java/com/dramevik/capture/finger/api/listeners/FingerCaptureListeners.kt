/*
 * Holds the distance, feedback and tracking callbacks shared by capture listener sets, and fills
 * any one left out from the imported factory functions.
 */
package com.dramevik.capture.finger.api.listeners

import com.dramevik.fingercapturesdk.getDistanceListener
import com.dramevik.fingercapturesdk.getFeedbackListener
import com.dramevik.fingercapturesdk.getTrackingListener

/**
 * Sealed, so subclasses must share this package and module.
 */
public sealed class FingerCaptureListeners(
        public val currentDistanceListener: FingerCaptureDistanceListener = getDistanceListener(),
        public val feedbackListener: FingerCaptureFeedbackListener = getFeedbackListener(),
        public val trackingListener: FingerCaptureTrackingListener = getTrackingListener()
)
