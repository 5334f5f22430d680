/*
 * Supplies the fallback distance, feedback and tracking listeners for finger capture by reading
 * the matching property of FingerCaptureListeners2 on each call, so callers get whatever that
 * object holds at the time.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.capture.finger.api.listeners.FingerCaptureDistanceListener
import com.dramevik.capture.finger.api.listeners.FingerCaptureFeedbackListener
import com.dramevik.capture.finger.api.listeners.FingerCaptureTrackingListener

/**
 * Listeners used when the caller omits one: they ignore everything (see [FingerCaptureListeners2]).
 */
internal fun getDistanceListener(): FingerCaptureDistanceListener = FingerCaptureListeners2.distanceListener

internal fun getFeedbackListener(): FingerCaptureFeedbackListener = FingerCaptureListeners2.feedbackListener

/**
 * Like the two above, this keeps no copy of its own.
 */
internal fun getTrackingListener(): FingerCaptureTrackingListener = FingerCaptureListeners2.trackingListener
