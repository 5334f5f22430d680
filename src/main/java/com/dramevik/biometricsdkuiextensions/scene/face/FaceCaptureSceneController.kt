/*
 * Runs the face-capture scene. It turns capture info events from the biometric SDK into feedback
 * messages on the SceneView, and it places the face frame from tracking results. It can hold the
 * preview behind a capture-delay countdown and behind a wait for the device to be held upright.
 * Feedback strings go through a FeedbackDispatcher, which the SceneView shows and hides. The
 * dispatcher is stopped on success, failure or timeout before the base class handles the result.
 * beforePreviewStarted runs the delay check, onPreviewStarted waits for the tilt check and then
 * starts feedback, and stop tears down the countdown and the tilt detector.
 */
package com.dramevik.biometricsdkuiextensions.scene.face

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.scene.SceneController
import com.dramevik.biometricsdkuiextensions.settings.CaptureSettings
import com.dramevik.biometricsdkuiextensions.settings.face.FaceSceneSettings
import com.dramevik.biometricsdkuiextensions.ui.scene.view.SceneView
import com.dramevik.biometricsdkuiextensions.utils.FeedbackDispatcher
import com.dramevik.biometricsdkuiextensions.utils.TimerCountDown
import com.dramevik.biometricsdkuiextensions.utils.verticalposition.DevicePosition
import com.dramevik.biometricsdkuiextensions.utils.verticalposition.DeviceVerticalTiltDetector
import com.dramevik.biometricsdkuiextensions.utils.verticalposition.SoftwareRotationProvider
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FaceTracking
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureFeedbackListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.FaceCaptureFeedbackListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.model.FaceCaptureInfo
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

abstract class FaceCaptureSceneController(
    sceneView: SceneView,
    captureSettings: CaptureSettings
) : SceneController(sceneView, captureSettings), FaceCaptureController {

    companion object {
        private const val DEFAULT_SCALE = 1.0f
    }

    @Deprecated(
        message = "from UIExtension 1.2.9 deprecated. Will be removed with CaptureSDK version 4.40.0",
        replaceWith = ReplaceWith("faceCaptureFeedbackListener")
    )
    val bioCaptureFeedbackListener: BioCaptureFeedbackListener
    val faceCaptureFeedbackListener: FaceCaptureFeedbackListener

    private val feedbackDispatcher: FeedbackDispatcher<String>
    /**
     * The `as` cast throws ClassCastException at construction if the capture settings do not hold
     * FaceSceneSettings.
     */
    private val sceneSettings: FaceSceneSettings = captureSettings.sceneSettings as FaceSceneSettings

    /**
     * This is null when the device has no rotation vector sensor, and then handleVerticalTilt does
     * nothing.
     */
    private val deviceVerticalTiltDetector: DeviceVerticalTiltDetector?

    init {
        // The drawer starts at unit scale (1.0 by 1.0); prepareDrawer replaces it once a real
        // scale is known.
        sceneDrawer = FaceCaptureSceneDrawer(Scale2D(DEFAULT_SCALE, DEFAULT_SCALE), sceneView)
        feedbackDispatcher = FeedbackDispatcher(
            displayOperation = sceneView::showFeedback,
            cancelOperation = sceneView::hideFeedback,
            displayTime = sceneSettings.feedbackSettings.feedbackDisplayTimeInMillis
        )
        // DEVICE_MOVEMENT_ENDED and FACE_INFO_DONT_MOVE clear the feedback that is showing. Every
        // other info is mapped to a string, and a blank mapping is dropped, so an unmapped info
        // never queues an empty message.
        bioCaptureFeedbackListener = BioCaptureFeedbackListener {
            if (it == BioCaptureInfo.DEVICE_MOVEMENT_ENDED
                || it == BioCaptureInfo.FACE_INFO_DONT_MOVE
            ) {
                feedbackDispatcher.clearFeedback()
            } else {
                with(sceneSettings.feedbackSettings.feedbackMapping(it)) {
                    if (isNotBlank()) {
                        feedbackDispatcher.addFeedback(this)
                    }
                }
            }
        }

        // This keeps the same rule as the listener above, for FaceCaptureInfo values, with
        // faceFeedbackMapping supplying the text.
        faceCaptureFeedbackListener = object : FaceCaptureFeedbackListener {
            override fun onCaptureInfo(captureInfo: FaceCaptureInfo) {
                when (captureInfo) {
                    FaceCaptureInfo.DEVICE_MOVEMENT_ENDED,
                    FaceCaptureInfo.INFO_DONT_MOVE -> feedbackDispatcher.clearFeedback()
                    else -> {
                        with(sceneSettings.feedbackSettings.faceFeedbackMapping(captureInfo)) {
                            if (isNotBlank()) {
                                feedbackDispatcher.addFeedback(this)
                            }
                        }
                    }
                }
            }
        }
        deviceVerticalTiltDetector = createDeviceVerticalTiltDetector(sceneView.context)
    }

    /**
     * This margin is passed to prepareScene with each tracking update, and subclasses override it
     * to inset the drawn frame.
     */
    protected open val marginDp: Int = 0

    override fun prepareDrawer(scale: Scale2D) {
        sceneDrawer = FaceCaptureSceneDrawer(scale, sceneView)
    }

    /**
     * Only the first tracked face places the scene, and an empty list leaves the scene as it was.
     */
    override fun onTracking(trackingPoints: List<FaceTracking>) {
        if (trackingPoints.isNotEmpty()) {
            prepareScene(trackingPoints[0].previewRect, marginDp)
        }
    }

    /**
     * The dispatcher is stopped before the base result handling, and the failure and timeout paths
     * below keep the same order.
     */
    override fun captureSuccess(onDisplayFinish: () -> Unit) {
        feedbackDispatcher.stop()
        super.captureSuccess(onDisplayFinish)
    }

    override fun captureFailure(onDisplayFinish: () -> Unit) {
        feedbackDispatcher.stop()
        super.captureFailure(onDisplayFinish)
    }

    override fun captureTimeout(onDisplayFinish: () -> Unit) {
        feedbackDispatcher.stop()
        super.captureTimeout(onDisplayFinish)
    }

    protected fun startFeedbackDispatcher() {
        // When feedback is turned off, the dispatcher is never started and the feedback view is
        // hidden.
        if (sceneSettings.feedbackSettings.showFeedback) {
            feedbackDispatcher.start()
        } else {
            sceneView.hideFeedback()
        }
    }

    /**
     * This returns at once unless the capture handler is an IFaceCaptureHandler. For example, if
     * timeToUnlock returns 3 and the delay is enabled, the caller suspends through a 3000 ms
     * countdown.
     */
    protected suspend fun checkCaptureDelay() {
        (captureHandler as? IFaceCaptureHandler)?.let { handler ->
            val timeToUnlock = handler.timeToUnlock()
            // A zero or negative unlock time, or disabled delay settings, skips the countdown.
            if (sceneSettings.captureDelaySettings.isEnabled && timeToUnlock > 0) {
                startCaptureDelay(timeToUnlock)
            }
        }
    }

    /**
     * The timer is kept in a field so that stop can cancel a countdown that is still running.
     */
    private var delayTimer: TimerCountDown? = null

    // Suspends until the countdown timer finishes, showing the remaining time meanwhile.
    private suspend fun startCaptureDelay(seconds: Long) {
        // The finish callback hides the countdown view and only then resumes the caller. Each tick
        // shows the remaining milliseconds with the configured message.
        suspendCoroutine<Unit> { continuation ->
            delayTimer = TimerCountDown(
                TimeUnit.SECONDS.toMillis(seconds),
                {
                    sceneView.hideCaptureDelay()
                    continuation.resume(Unit)
                },
                { remainingCaptureDelayInMillis ->
                    sceneView.showCaptureDelay(
                        remainingCaptureDelayInMillis,
                        sceneSettings.captureDelaySettings.message
                    )
                }
            )
            delayTimer?.start()
        }
    }

    /**
     * The countdown and the tilt detector are released before the base class stops the scene.
     */
    override fun stop() {
        delayTimer?.cancel()
        deviceVerticalTiltDetector?.stop()
        super.stop()
    }

    override suspend fun beforePreviewStarted() {
        checkCaptureDelay()
    }

    /**
     * The tilt wait comes first, so feedback starts only once the device is upright, or at once
     * when the tilt check is off or no sensor exists.
     */
    override suspend fun onPreviewStarted() {
        handleVerticalTilt()
        startFeedbackDispatcher()
    }

    protected fun showStaticImageSuccess(onDisplayFinish: () -> Unit) {
        showResult(
            sceneSettings.resultSettings.successImageResourceId,
            sceneSettings.resultSettings.successImageSolidColor,
            onDisplayFinish
        )
    }

    protected fun showStaticImageFailure(onDisplayFinish: () -> Unit) {
        showResult(
            sceneSettings.resultSettings.failureImageResourceId,
            sceneSettings.resultSettings.failureImageSolidColor,
            onDisplayFinish
        )
    }

    private fun showResult(
        resultIcon: Int,
        color: Int,
        onDisplayFinish: () -> Unit
    ) {
        // A duration of zero or less calls onDisplayFinish at once with no icon. For a duration of
        // 1500, the icon is shown, and 1500 ms after its shown callback the icon is hidden and
        // onDisplayFinish runs.
        if (sceneSettings.resultSettings.resultDurationInMillis > 0) {
            sceneView.showResultIcon(resultIcon, color) {
                val onFinishHandler = Handler()
                onFinishHandler.postDelayed({
                    sceneView.hideResultIcon()
                    onDisplayFinish()
                }, sceneSettings.resultSettings.resultDurationInMillis)
            }
        } else {
            onDisplayFinish()
        }
    }

    protected suspend fun handleVerticalTilt() {
        // This is skipped when tilt feedback is turned off or the device has no rotation vector
        // sensor; in both cases the caller continues without suspending.
        if (sceneSettings.verticalTiltFeedback.enabled && deviceVerticalTiltDetector != null) {
            sceneView.showDeviceVerticalTiltFeedback()
            waitForVerticalPosition(deviceVerticalTiltDetector)
            sceneView.hideDeviceVerticalTiltFeedback()
        }
    }

    // Suspends until the detector reports a vertical device position.
    private suspend fun waitForVerticalPosition(deviceVerticalTiltDetector: DeviceVerticalTiltDetector) {
        // The continuation is resumed only from the detector callback, so if stop halts the
        // detector first, this coroutine stays suspended.
        suspendCoroutine<Unit> { continuation ->
            deviceVerticalTiltDetector.start { position ->
                if (position == DevicePosition.VERTICAL) {
                    // The detector is stopped here once a VERTICAL position has been reported, or
                    // when the scene stops.
                    // Other positions leave it running and keep this coroutine suspended.
                    continuation.resume(Unit)
                    deviceVerticalTiltDetector.stop()
                }
            }
        }
    }

    private fun createDeviceVerticalTiltDetector(context: Context): DeviceVerticalTiltDetector? {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // A detector is built only if a default rotation vector sensor exists; otherwise null
        // turns the tilt check off.
        return if (sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null) {
            DeviceVerticalTiltDetector(SoftwareRotationProvider(sensorManager))
        } else {
            null
        }
    }
}
