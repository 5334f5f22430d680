package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.listeners.CaptureLivenessListener
import com.dramevik.capture.face.api.listeners.PassiveVideoListener
import com.dramevik.capture.face.api.listeners.RemoteCaptureResultListener
import com.dramevik.capture.face.api.listeners.StepInfoListener

/**
 *  A class storing listeners used for the remote capture
 *
 *  @property captureResultListener listener for getting capture results
 *  @property passiveVideoListener listener for passive video events
 *  @property stepInfoListener listener for getting information about the current capture step
 *  @property captureLivenessListener listener for liveness events
 */

data class RemoteListener(
        val captureResultListener: RemoteCaptureResultListener,
        val passiveVideoListener: PassiveVideoListener,
        val stepInfoListener: StepInfoListener,
        val captureLivenessListener: CaptureLivenessListener
)
