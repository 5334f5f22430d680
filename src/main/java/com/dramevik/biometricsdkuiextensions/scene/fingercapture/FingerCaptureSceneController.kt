/*
 * Connects finger-capture callbacks to a Scene. Tracking results are turned into Android rects,
 * rotated 90 degrees into preview orientation and handed to the FingerCaptureSceneDrawer, which
 * prepareDrawer rebuilds for each new scale. Feedback text flows through a FeedbackDispatcher, and
 * a ProgressBarTimer counts down the capture time; both start only in onPreviewStarted. Drawing,
 * distance and feedback updates run inside whenScenePrepared, and stop cancels and clears the
 * timer.
 */
package com.dramevik.biometricsdkuiextensions.scene.fingercapture

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF

import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.settings.finger.FingerCaptureSettings
import com.dramevik.biometricsdkuiextensions.settings.finger.FingerSceneSettings
import com.dramevik.biometricsdkuiextensions.ui.scene.view.Scene
import com.dramevik.biometricsdkuiextensions.utils.FeedbackDispatcher
import com.dramevik.biometricsdkuiextensions.utils.ProgressBarTimer
import com.dramevik.biometricsdkuiextensions.scene.SceneController
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFingerCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FingerTracking
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.FingerCaptureInfo

import java.util.concurrent.TimeUnit

class FingerCaptureSceneController(
    sceneView: Scene,
    captureSettings: FingerCaptureSettings
) : SceneController(
    sceneView,
    captureSettings
), FingerCaptureController {

    companion object {

        private const val ROTATE_PREVIEW_FINGER = 90F
        private const val TRANSLATE_AFTER_ROTATE_DY = 0F

        private const val DEFAULT_SCALE = 1F
    }

    init {
        // A drawer with unit scale exists from construction; prepareDrawer later swaps in one
        // built with the computed scale.
        sceneDrawer =
            FingerCaptureSceneDrawer(
                Scale2D(
                    DEFAULT_SCALE,
                    DEFAULT_SCALE
                ), sceneView, captureSettings.sceneSettings as FingerSceneSettings
            )
    }

    private val sceneSettings = captureSettings.sceneSettings as FingerSceneSettings
    /**
     * Feedback strings queued here are shown and hidden through the scene's finger feedback
     * methods; the dispatcher only runs after startFeedbackDispatcher starts it.
     */
    private val feedbackDispatcher = FeedbackDispatcher<String>(
        sceneView::showFingerFeedback,
        sceneView::hideFingerFeedback,
        500
    )
    /**
     * Stays null until startProgressBarTimer builds one, and stop cancels it and sets it back to
     * null.
     */
    private var progressBarTimer: ProgressBarTimer? = null

    /**
     * The cast relies on sceneDrawer holding a FingerCaptureSceneDrawer, which both assignments in
     * this class set.
     */
    private fun getRectDrawer(): FingerCaptureDrawer = sceneDrawer as FingerCaptureDrawer

    override fun prepareDrawer(scale: Scale2D) {
        sceneDrawer =
            FingerCaptureSceneDrawer(
                scale,
                sceneView,
                captureSettings.sceneSettings as FingerSceneSettings
            )
    }

    /**
     * Width is divided by preview height and height by preview width because the preview is drawn
     * rotated. Example: a 1440x2560 surface, a 1280x720 preview and previewScale 1 give 1440/720 =
     * 2 and 2560/1280 = 2.
     */
    override fun calculateScale(
        previewWidth: Int,
        previewHeight: Int,
        margin: Int
    ): Scale2D {
        val surfaceViewSize = surfaceViewSize
        val xScale =
            surfaceViewSize.first / previewHeight * captureSettings.sceneSettings.previewScale.x
        val yScale =
            surfaceViewSize.second / previewWidth * captureSettings.sceneSettings.previewScale.y
        return Scale2D(xScale, yScale)
    }

    override fun onTracking(trackingPoints: List<FingerTracking>) {

        // Only the first entry's previewRect prepares the scene. An empty list skips that step but
        // still reaches the draw, which then passes no rectangles.
        if (trackingPoints.isNotEmpty()) {
            prepareScene(trackingPoints.first().previewRect)
        }
        whenScenePrepared {
            drawFingerRect(trackingPoints)
        }
    }

    override suspend fun onPreviewStarted() {
        startFeedbackDispatcher()
        startProgressBarTimer()
    }

    private fun startProgressBarTimer() {
        if (!sceneSettings.progressBarSettings.show) {
            sceneView.hideFingerProgressBar()
            return
        }

        // A finger capture handler's fullCaptureTime takes precedence; any other or absent handler
        // falls back to the configured duration.
        val timeoutInSeconds =
            if (captureHandler != null && captureHandler is IFingerCaptureHandler) {
                (captureHandler as IFingerCaptureHandler).fullCaptureTime
            } else {
                sceneSettings.progressBarSettings.duration
            }

        // A null, zero or negative time hides the bar rather than starting a timer.
        if (timeoutInSeconds == null || timeoutInSeconds <= 0) {
            sceneView.hideFingerProgressBar()
            return
        }

        // The same millisecond value sets the timer length and the bar maximum, so progress
        // updates share one unit; 10 seconds becomes 10000.
        val timeoutInMillis = TimeUnit.SECONDS.toMillis(timeoutInSeconds)
        progressBarTimer = ProgressBarTimer(timeoutInMillis, sceneView::updateFingerProgressBar)
        sceneView.setFingerProgressBarMax(timeoutInMillis)
        progressBarTimer!!.start()
    }

    override fun onCurrentCaptureDistanceChanged(distance: Float) {
        whenScenePrepared {
            sceneView.setDistanceChange(distance)
        }
    }

    override fun onNewFeedback(feedback: FingerCaptureInfo) {
        whenScenePrepared {

            // With feedback disabled, incoming feedback is dropped, matching
            // startFeedbackDispatcher, which hides the feedback view instead of starting.
            if (!sceneSettings.fingerFeedbackSettings.showFeedback) return@whenScenePrepared

            when (feedback) {

                // OPTIMAL carries no text; it clears what the dispatcher holds.
                FingerCaptureInfo.OPTIMAL -> feedbackDispatcher.clearFeedback()

                else -> {
                    val feedbackText =
                        sceneSettings.fingerFeedbackSettings.feedbackStringMapping(feedback)
                    // A blank mapping means this info has no message, so nothing is queued.
                    if (feedbackText.isNotBlank()) {
                        feedbackDispatcher.addFeedback(feedbackText)
                    }
                }
            }
        }
    }

    private fun drawFingerRect(trackingPoints: List<FingerTracking>) {
        val fingerOverlays =
            trackingPoints.map { tracking ->
                val previewRect = tracking.previewRect.toAndroidRect()
                val rect =
                    tracking.rect
                        .toAndroidRect()
                        .rotateRect(previewRect)
                // Each pair holds the rotated rect and the tracking's orientationRect value, which
                // the drawer stores per node.
                rect to tracking.orientationRect
            }.toList()

        getRectDrawer()
            .drawFingerRect(fingerOverlays)
    }

    // Rotates the finger rectangle into the preview's orientation and shifts it back into view
    private fun Rect.rotateRect(previewRect: Rect): RectF {
        val fingerplaceRectF = RectF(this)
        Matrix().apply {
            // Rotating 90 degrees about the origin maps (x, y) to (-y, x), pushing x negative;
            // adding the preview height shifts it back. Example: height 720 and rect (100, 200,
            // 300, 400) rotate to x -400..-200, y 100..300, then become (320, 100, 520, 300).
            setRotate(ROTATE_PREVIEW_FINGER)
            postTranslate(previewRect.height().toFloat(), TRANSLATE_AFTER_ROTATE_DY)
        }.also { it.mapRect(fingerplaceRectF) }
        return fingerplaceRectF
    }

    override fun captureSuccess(onDisplayFinish: () -> Unit) {
        super.captureSuccess(onDisplayFinish)
        // The callback runs right after the base handling, without waiting for any display step.
        onDisplayFinish.invoke()
    }

    override fun captureFailure(onDisplayFinish: () -> Unit) {
        super.captureFailure(onDisplayFinish)
        onDisplayFinish.invoke()
    }

    override fun captureTimeout(onDisplayFinish: () -> Unit) {
        super.captureTimeout(onDisplayFinish)
        onDisplayFinish.invoke()
    }

    override fun stop() {
        super.stop()
        progressBarTimer?.cancel()
        progressBarTimer = null
    }

    private fun com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.Rect.toAndroidRect(): Rect {
        // The SDK rect stores x, y, width and height; right and bottom are derived, so x 10, y 20,
        // width 100, height 50 becomes (10, 20, 110, 70).
        return this.run { Rect(x, y, width + x, height + y) }
    }

    private fun startFeedbackDispatcher() {
        if (sceneSettings.fingerFeedbackSettings.showFeedback) {
            feedbackDispatcher.start()
        } else {
            sceneView.hideFeedback()
        }
    }
}
