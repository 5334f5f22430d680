/*
 * Latent capture listener set: the three shared callbacks are passed to FingerCaptureListeners,
 * and every constructor also requires the result and torch listeners added here. The secondary
 * constructors are fixed overloads that take omitted shared listeners from the imported factory
 * functions, because Java callers cannot use Kotlin default arguments.
 */
package com.dramevik.capture.finger.api.listeners

import com.dramevik.fingercapturesdk.getDistanceListener
import com.dramevik.fingercapturesdk.getFeedbackListener
import com.dramevik.fingercapturesdk.getTrackingListener

/**
 * The shared listeners are plain parameters here, so callers read them through the base class
 * properties.
 */
public class LatentCaptureListeners(
    currentDistanceListener: FingerCaptureDistanceListener = getDistanceListener(),
    feedbackListener: FingerCaptureFeedbackListener = getFeedbackListener(),
    trackingListener: FingerCaptureTrackingListener = getTrackingListener(),
    public val result: LatentResultListener,
    public val torchListener: TorchListener
) : FingerCaptureListeners(
    currentDistanceListener,
    feedbackListener,
    trackingListener
) {
    /**
     * Only the distance listener is given; feedback and tracking use the factory defaults.
     */
    constructor(
        currentDistanceListener: FingerCaptureDistanceListener,
        result: LatentResultListener,
        torchListener: TorchListener
    ) : this(
        currentDistanceListener = currentDistanceListener,
        feedbackListener = getFeedbackListener(),
        trackingListener = getTrackingListener(),
        result = result,
        torchListener = torchListener
    )

    /**
     * Example: LatentCaptureListeners(result, torch) takes all three shared listeners from the
     * factory functions.
     */
    constructor(
        result: LatentResultListener,
        torchListener: TorchListener
    ) : this(
        currentDistanceListener = getDistanceListener(),
        feedbackListener = getFeedbackListener(),
        trackingListener = getTrackingListener(),
        result = result,
        torchListener = torchListener
    )

    constructor(
        currentDistanceListener: FingerCaptureDistanceListener,
        feedbackListener: FingerCaptureFeedbackListener,
        result: LatentResultListener,
        torchListener: TorchListener
    ) : this(
        currentDistanceListener = currentDistanceListener,
        feedbackListener = feedbackListener,
        trackingListener = getTrackingListener(),
        result = result,
        torchListener = torchListener
    )
}
