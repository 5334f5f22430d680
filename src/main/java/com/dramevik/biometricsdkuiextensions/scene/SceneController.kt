/*
 * Drives a capture scene's view and drawer through a challenge lifecycle kept in one
 * ChallengeState field that gates every drawing step. A start overload (which, given a capture
 * handler, first waits for its preview) calls the drawer's onStart, installs the no-tapping
 * listener and moves to STARTED_NOT_PREPARED. Later, prepareScene with a preview rectangle builds
 * the drawer at the computed scale and moves to RUNNING. Capture callbacks move to FINISHED, stop
 * moves to PAUSED, and reset and destroy return to UNREADY. The sceneDrawer must be assigned
 * before any start overload runs, because each one calls sceneDrawer.onStart() before
 * prepareDrawer can run.
 */
package com.dramevik.biometricsdkuiextensions.scene

import com.dramevik.biometricsdkuiextensions.model.common.ChallengeState
import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.model.common.positioninterpolator.Interpolator
import com.dramevik.biometricsdkuiextensions.model.common.positioninterpolator.PositionInterpolator
import com.dramevik.biometricsdkuiextensions.scene.listeners.CaptureCallbackListener
import com.dramevik.biometricsdkuiextensions.settings.CaptureSettings
import com.dramevik.biometricsdkuiextensions.settings.TappingController
import com.dramevik.biometricsdkuiextensions.settings.TappingFeedback
import com.dramevik.biometricsdkuiextensions.ui.scene.view.Scene
import com.dramevik.smartsdk.capture.PreviewStatusListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.IBioCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.Rect
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class SceneController(val sceneView: Scene,
                               protected val captureSettings: CaptureSettings
) : CaptureCallbackListener {

    companion object {
        /**
         * Sentinel for activeTarget; restoreDefaultValues writes it back whenever the drawer is
         * cleared.
         */
        const val NO_ACTIVE_TARGET_YET = -1
        const val MAX_STABILITY = 100
    }

    val interpolator: Interpolator = makeInterpolator()

    /**
     * Assigned by start(captureHandler) before the preview starts, so stop can call stopPreview
     * even while that start is still suspended.
     */
    var captureHandler: IBioCaptureHandler? = null
    protected lateinit var sceneDrawer: Drawer

    /**
     * Holds the job of the latest callback-style start so stop can cancel it; a second start call
     * overwrites it without cancelling the first.
     */
    private var startJob: Job? = null
    protected var activeTarget = NO_ACTIVE_TARGET_YET
    private var state: ChallengeState = ChallengeState.UNREADY
    /**
     * Main-thread scope for start jobs; destroy cancels it, so jobs launched after destroy are
     * cancelled immediately.
     */
    private val uiScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Receives the show and hide callbacks that the no-tapping listener triggers through run().
     */
    private val tappingController: TappingController = TappingController(
        { showNoTappingFeedback() },
        { hideNoTappingFeedback() }
    )

    init{
        // Applies the scene settings once, at construction, before any start or prepare call.
        sceneView.applySettings(captureSettings.sceneSettings)
    }

    protected val sceneViewSize get() = sceneView.getSceneSize(

    )

    protected val surfaceViewSize get() = sceneView.getSurfaceSize(

    )

    override fun captureSuccess(onDisplayFinish: () -> Unit) {
        switchToFinishedState()
    }

    override fun captureFailure(onDisplayFinish: () -> Unit) {
        switchToFinishedState()
    }

    override fun captureTimeout(onDisplayFinish: () -> Unit) {
        switchToFinishedState()
    }

    /**
     * Scales the surface size against the preview size plus margin on each axis; e.g. surface
     * 1080x1920, preview 720x1280, margin 0 gives (1.5, 1.5), and margin 80 gives (1080/800,
     * 1920/1360) ≈ (1.35, 1.41).
     */
    open fun calculateScale(
        previewWidth: Int,
        previewHeight: Int,
        margin: Int
    ): Scale2D {
        val (sceneWidth, sceneHeight) = surfaceViewSize
        return Scale2D(
            sceneWidth / (previewWidth + margin).toFloat(),
            sceneHeight / (previewHeight + margin).toFloat()
        )
    }

    /**
     * Acts only while UNREADY or STARTED_NOT_PREPARED, so calls after RUNNING do nothing; a zero
     * width or height leaves the state unchanged, so a later call with a real size can still
     * prepare.
     */
    protected fun prepareScene(previewRect: Rect, margin: Int = 0) {
        whenSceneNotPrepared {
            if (isPreviewInitialized(previewRect.width, previewRect.height)) {
                val scale = calculateScale(previewRect.width, previewRect.height, margin)
                prepareDrawer(scale)
                prepareScene()
                switchToRunningState()
            }
        }
    }

    protected open fun prepareScene() {
        sceneView.prepareScene(captureSettings.sceneSettings)
    }

    abstract fun prepareDrawer(scale: Scale2D)

    open fun destroy() {
        // The scope is cancelled first so a pending start cannot call back, and the drawer is
        // cleared before the state becomes UNREADY because the clearing check reads the current
        // state.
        uiScope.cancel()
        clearDrawerAndRestoreValues()
        switchToNotPreparedState()
        sceneView.release()
    }

    open fun stop() {
        startJob?.apply {
            cancel()
            startJob = null
        }
        captureHandler?.apply {
            stopPreview()
        }
        // Because the state is PAUSED before clearing, the drawer's destroy runs here whatever
        // state stop was called from.
        switchToPausedState()
        clearDrawerAndRestoreValues()
        sceneView.stop()
    }

    protected open suspend fun onPreviewStarted() {}

    open suspend fun start() {
        // Without a capture handler no preview is awaited; the subclass hook runs before the
        // drawer starts, the reverse of the handler overload.
        onPreviewStarted()
        sceneDrawer.onStart()
        setNoTappingFeedback(captureSettings.sceneSettings.tappingFeedback)
        switchToStartedNotPreparedState()

    }

    open fun start(onSceneStarted: () -> Unit) {
        startJob = uiScope.launch {
            start()
            // Skips the callback if stop cancelled the job while start was suspended.
            if (isActive) {
                onSceneStarted()
            }
        }
    }

    // Suspends until the capture handler reports that the preview started or failed.
    private suspend fun startPreview(captureHandler: IBioCaptureHandler) {
        // Bridges the listener to a coroutine: onStarted resumes normally, and onError rethrows
        // the MSCException to the caller of start(captureHandler).
        suspendCoroutine<Unit> { cont ->
            captureHandler.startPreview(object : PreviewStatusListener{
                override fun onStarted() {
                    cont.resume(Unit)
                }

                override fun onError(exception: MSCException) {
                    cont.resumeWithException(exception)
                }
            }
            )
        }
    }

    protected open suspend fun beforePreviewStarted() {}

    suspend fun start(captureHandler: IBioCaptureHandler) {
        this.captureHandler = captureHandler
        // Subclass hook runs before the preview is requested; onPreviewStarted runs only after the
        // preview reports it started.
        beforePreviewStarted()
        startPreview(captureHandler)
        sceneDrawer.onStart()
        onPreviewStarted()
        setNoTappingFeedback(captureSettings.sceneSettings.tappingFeedback)
        switchToStartedNotPreparedState()
    }

    fun start(captureHandler: IBioCaptureHandler, onSceneStarted: () -> Unit) {
        startJob = uiScope.launch {
            // A preview MSCException ends the job quietly: the state stays as it was and
            // onSceneStarted is not called; other exceptions are not caught here.
            try {
                start(captureHandler)
            } catch (e: MSCException) {
                return@launch
            }

            if  (isActive) {
                onSceneStarted()
            }
        }
    }

    open fun reset() {
        // Clears the drawer before the state becomes UNREADY, the same order destroy uses, so the
        // state check still sees the prepared state.
        clearDrawerAndRestoreValues()
        switchToNotPreparedState()
        sceneView.reset()
    }

    private fun setNoTappingFeedback(tappingFeedback: TappingFeedback) {
        // With feedback disabled no listener is installed here, so the tapping controller is never
        // run.
        if (tappingFeedback.enabled) {
            sceneView.setNoTappingListener {
                tappingController.run()
            }
        }
    }

    private fun clearDrawerAndRestoreValues() {
        // Only RUNNING, PAUSED and FINISHED destroy the drawer; the two unprepared states skip it
        // and only reset activeTarget.
        if (state != ChallengeState.UNREADY && state != ChallengeState.STARTED_NOT_PREPARED) {
            sceneDrawer.destroy()
        }
        restoreDefaultValues()
    }

    private fun makeInterpolator(): Interpolator =
        PositionInterpolator()

    internal fun showNoTappingFeedback() {
        sceneView.showNoTappingFeedback()
    }

    internal fun hideNoTappingFeedback() {
        sceneView.hideNoTappingFeedback()
    }

    /**
     * Same RUNNING check as whenScenePrepared.
     */
    protected fun whenChallengeIsRunning(action: () -> Unit) {
        if (state == ChallengeState.RUNNING) {
            action()
        }
    }

    protected fun whenSceneNotPrepared(action: () -> Unit) {
        if (state == ChallengeState.UNREADY || state == ChallengeState.STARTED_NOT_PREPARED) {
            action()
        }
    }

    protected fun whenScenePrepared(action: () -> Unit) {
        if (state == ChallengeState.RUNNING) {
            action()
        }
    }

    private fun switchToFinishedState() {
        switchToState(ChallengeState.FINISHED)
    }

    private fun switchToRunningState() {
        switchToState(ChallengeState.RUNNING)
    }

    private fun switchToPausedState() {
        switchToState(ChallengeState.PAUSED)
    }

    private fun switchToStartedNotPreparedState() {
        switchToState(ChallengeState.STARTED_NOT_PREPARED)
    }

    private fun switchToNotPreparedState() {
        switchToState(ChallengeState.UNREADY)
    }

    private fun switchToState(newState: ChallengeState) {
        state = newState
    }

    private fun restoreDefaultValues() {
        activeTarget = NO_ACTIVE_TARGET_YET
    }

    /**
     * A zero dimension means the preview size is not known yet.
     */
    private fun isPreviewInitialized(width: Int, height: Int): Boolean =
        width != 0 && height != 0

}
