/*
 * Adapts a FingerSessionController to FingerCaptureController in one of two exclusive modes. When
 * a Lifecycle is given, the handler observes it: the flow starts on resume, cancels on pause and
 * is destroyed on destroy, and explicit start, cancel and destroy calls are ignored. Without a
 * Lifecycle, only the explicit calls drive the flow.
 */
package com.dramevik.capture.finger.wrapper.utils.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dramevik.fingercapturesdk.FingerCaptureController
import com.dramevik.fingercapturesdk.FingerSessionController

internal class FlowHandler(
    private val captureFlow: FingerSessionController,
    private val lifecycle: Lifecycle?,
) : FingerCaptureController, DefaultLifecycleObserver {

    init {
        // Registration happens at construction, so an already-resumed owner sends onResume
        // straight away.
        lifecycle?.addObserver(this)
    }

    override fun start() {
        runWithoutLifecycle {
            captureFlow.start()
        }
    }

    override fun cancel() {
        runWithoutLifecycle {
            captureFlow.cancel()
        }
    }

    override fun destroy() {
        runWithoutLifecycle {
            captureFlow.destroy()
        }
    }

    override fun onResume(owner: LifecycleOwner) = captureFlow.start()
    override fun onPause(owner: LifecycleOwner) = captureFlow.cancel()
    override fun onDestroy(owner: LifecycleOwner) = captureFlow.destroy()

    /**
     * Runs the action only in manual mode, so the lifecycle callbacks and the explicit calls never
     * both drive the flow.
     */
    private fun runWithoutLifecycle(function: () -> Unit) {
        if (lifecycle == null) function()
    }
}
