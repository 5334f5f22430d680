/*
 * Drives the finger capture scene on screen from capture callbacks. A distance range reported
 * early is held until awaitCompletion, which applies it to the UI settings and then builds and
 * starts the scene controller on the main thread. Until then, the callbacks that go through the
 * controller find none and do nothing. Each event callback posts its UI work to a main-thread
 * coroutine scope and returns at once. With null UI settings no controller is ever built, and
 * destroy only releases the scene view.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.biometricsdkuiextensions.scene.fingercapture.FingerCaptureSceneController
import com.dramevik.biometricsdkuiextensions.settings.finger.FingerSceneSettings
import com.dramevik.biometricsdkuiextensions.ui.scene.view.SceneView
import com.dramevik.capture.finger.api.UISettings
import com.dramevik.capture.finger.api.model.CaptureDistanceRange
import com.dramevik.capture.finger.api.model.CaptureDistanceRangeResult
import com.dramevik.capture.finger.api.model.CaptureDistanceRangeSuccess
import com.dramevik.capture.finger.api.model.CaptureDistanceRangeUnavailable
import com.dramevik.capture.finger.api.model.CurrentCaptureDistance
import com.dramevik.capture.finger.api.model.FingerBox
import com.dramevik.capture.finger.api.model.FingerCaptureInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FingerTracking
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.FingerCaptureInfo as LibFingerCaptureInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class FingerCapturePresenter(
    private val uiSettings: UISettings?,
    private val sceneView: SceneView,
    private val injectedStrings: FingerReservedClass
) : FingerCaptureCallbacks {

    /**
     * Set only by a successful range result while distance feedback is shown, and read once in
     * awaitCompletion, so a range that arrives after that call is never applied.
     */
    private var pendingDistanceRange: CaptureDistanceRange? = null
    private var sceneController: FingerCaptureSceneController? = null
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    override fun onDistanceRangeResult(captureDistanceRange: CaptureDistanceRangeResult) {
        when(captureDistanceRange) {
            is CaptureDistanceRangeUnavailable -> {
                uiSettings?.hideDistanceIndicator()
                captureDistanceRange.reason
            }
            is CaptureDistanceRangeSuccess -> {
                // The scene settings are cast to FingerSceneSettings, so any other settings type
                // makes this throw ClassCastException.
                if (uiSettings != null && (uiSettings.fingerCaptureSettings.sceneSettings as FingerSceneSettings).distanceFeedbackSettings.show) {
                    pendingDistanceRange = (captureDistanceRange as CaptureDistanceRangeSuccess).captureDistanceRange
                }
            }
        }
    }

    /**
     * The block runs later on the main dispatcher, so the caller does not wait, and
     * sceneController is read when the block runs, not when it is posted.
     */
    private fun launchOnMainScope(block: () -> Unit) {
            scope.launch {
                block()
            }
    }

    override suspend fun awaitCompletion() {
        if (uiSettings == null) return

        // The range is set before the controller exists, so it is already in place when start()
        // runs.
        pendingDistanceRange?.let { uiSettings.updateDistanceRange(it) }
        withContext(Dispatchers.Main) {
            sceneController = FingerCaptureSceneController(sceneView, uiSettings.fingerCaptureSettings)
            sceneController?.start()
        }
    }

    override fun onCaptureStarted() {
        launchOnMainScope {
            sceneController?.captureTimeout {}
        }
    }

    override fun onCaptureProgress(timeout: Int) {
        // This callback goes straight to uiSettings, not through the controller, so it takes
        // effect even before awaitCompletion has built the scene.
        if (uiSettings == null) return

        launchOnMainScope {
            uiSettings.updateTimeout(timeout)
        }
    }

    override fun onCurrentDistance(currentCaptureDistance: CurrentCaptureDistance) {
        launchOnMainScope {
            sceneController?.onCurrentCaptureDistanceChanged(currentCaptureDistance.value)
        }
    }

    override fun onFingerInfo(fingerCaptureInfo: FingerCaptureInfo) {
        launchOnMainScope {
            // The when has one branch per FingerCaptureInfo value, so a new value must be mapped
            // here before this compiles.
            sceneController?.onNewFeedback(
                when (fingerCaptureInfo) {
                    FingerCaptureInfo.OPTIMAL -> LibFingerCaptureInfo.OPTIMAL
                    FingerCaptureInfo.TOO_CLOSE -> LibFingerCaptureInfo.TOO_CLOSE
                    FingerCaptureInfo.TOO_FAR -> LibFingerCaptureInfo.TOO_FAR
                }
            )
        }
    }

    override fun onCaptureCompleted() {
        launchOnMainScope {
            sceneController?.captureFailure {}
        }
    }

    override fun onCaptureCanceled() {
        launchOnMainScope {
            sceneController?.captureSuccess {}
        }
    }

    override fun onCaptureFailed() {
        launchOnMainScope {
            sceneController?.stop()
        }
    }

    override fun destroy() {
        launchOnMainScope {
            // Once a controller has been built it is destroyed; otherwise only the view is
            // released.
            when (val scController = sceneController) {
                null -> sceneView.release()
                else -> scController.destroy()
            }
        }
    }

    override fun onTracking(trackingInfo: List<FingerBox>) {
        launchOnMainScope {
            // Each FingerBox is copied field by field, in the same order, into the library's
            // FingerTracking; an empty list is passed on empty.
            sceneController?.onTracking(
                trackingInfo.map {
                    FingerTracking(
                        it.x,
                        it.y,
                        it.width,
                        it.height,
                        it.previewWidth,
                        it.previewHeight,
                        it.orientation
                    )
                }
            )
        }
    }

}
