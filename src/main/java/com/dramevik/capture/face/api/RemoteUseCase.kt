package com.dramevik.capture.face.api

import com.dramevik.capture.face.api.listeners.RemoteCaptureListeners
import com.dramevik.capture.face.api.remote.EnvironmentInfo

/**
 * Configuration for remote face capture.
 * @param sessionId identifier of the session
 * @param listeners structure containing capture callbacks
 */
data class RemoteUseCase @JvmOverloads constructor(
    val sessionId: String,
    val listeners: RemoteCaptureListeners = RemoteCaptureListeners(),
    val environmentInfo: EnvironmentInfo
) : UseCase() {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, toString and copy.
     * It defaults to FRONT.
     */
    var camera : Camera = Camera.FRONT
}
