/*
 * Callback contract for capture distance: one method receives each current distance reading, and
 * the other receives a CaptureDistanceRangeResult giving the range or why it is unavailable.
 */
package com.dramevik.capture.finger.api.listeners

import com.dramevik.capture.finger.api.model.CaptureDistanceRangeResult
import com.dramevik.capture.finger.api.model.CurrentCaptureDistance

public interface FingerCaptureDistanceListener {

    /**
     * Current capture distance.
     */
    public fun onCurrentCaptureDistance(currentCaptureDistance: CurrentCaptureDistance)

    /**
     * Distance range information.
     */
    public fun onCaptureDistanceRangeInformation(captureDistanceRangeResult: CaptureDistanceRangeResult)
}
