/*
 * Single-method callback receiving FingerCaptureInfo; as a fun interface it accepts a lambda.
 */
package com.dramevik.capture.finger.api.listeners

import com.dramevik.capture.finger.api.model.FingerCaptureInfo

public fun interface FingerCaptureFeedbackListener {

    public fun onCaptureInfo(captureInfo: FingerCaptureInfo)

}
