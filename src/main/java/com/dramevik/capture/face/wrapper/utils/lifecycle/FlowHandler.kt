package com.dramevik.capture.face.wrapper.utils.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dramevik.facecapturesdk.CaptureController
import com.dramevik.facecapturesdk.FaceCaptureController

/**
 * The controller implementation to handle the lifecycle behavior of the face capture flow.
 */
internal class FlowHandler(
    private val captureFlow: FaceCaptureController,
    private val lifecycle: Lifecycle?
) : CaptureController, DefaultLifecycleObserver {

    private fun runWithoutLifecycle(function: () -> Unit) {
        // only if we do not have a lifecycle we have to manage the flow as we are able to,
        // otherwise we rely on the lifecycle callbacks
        if (lifecycle == null) {
            function()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        captureFlow.start()
    }

    override fun onPause(owner: LifecycleOwner) {
        captureFlow.cancel()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        captureFlow.destroy()
    }

    init {
        // An owner that is already resumed replays its pending events to a new observer, so start
        // can run during construction.
        lifecycle?.addObserver(this)
    }

    /**
     * With a lifecycle attached, start, cancel and destroy do nothing here, and the lifecycle
     * callbacks drive the flow instead.
     */
    override fun start() = runWithoutLifecycle {
        captureFlow.start()
    }

    override fun cancel() = runWithoutLifecycle {
        captureFlow.cancel()
    }

    override fun destroy() = runWithoutLifecycle {
        captureFlow.destroy()
    }
}
