package com.dramevik.capture.finger.api.listeners

import com.dramevik.capture.finger.api.model.FingerBox

/**
 * Receives all currently tracked finger boxes together in one list.
 */
public fun interface FingerCaptureTrackingListener {

    /**
     * The different [FingerBox] which are tracked.
     */
    public fun onTracking(finger: List<FingerBox>)
}
