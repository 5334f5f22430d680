package com.dramevik.biometricsdkuiextensions.scene.listeners

/**
 * The end of a capture, as shown by the scene; onDisplayFinish runs once the result has been
 * shown.
 */
interface CaptureCallbackListener {
    fun captureSuccess(onDisplayFinish: () -> Unit)
    fun captureFailure(onDisplayFinish: () -> Unit)
    fun captureTimeout(onDisplayFinish: () -> Unit)
}
