package com.dramevik.biometricsdkuiextensions.ui.scene.view

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dramevik.biometricsdkuiextensions.settings.SceneSettings

/**
 * The surface a capture scene is shown on: its drawing, feedback texts, hints and result icon.
 * Sizes are (width, height) in pixels.
 */
interface Scene {
    fun applySettings(settings: SceneSettings)
    fun getSceneSize(): Pair<Int, Int>
    fun getSurfaceSize(): Pair<Int, Int>
    fun prepareScene(settings: SceneSettings)
    fun prepareScene(settings: SceneSettings, targetCount: Int)

    /**
     * Replaces what the scene draws (null for nothing) and redraws it.
     */
    fun setDrawing(drawing: ((Canvas) -> Unit)?)

    /**
     * The drawable with this id, for drawing on the scene; null for id 0.
     */
    fun loadDrawable(@DrawableRes id: Int): Drawable?

    fun stop()
    fun reset()
    fun release()

    fun setNoTappingListener(onTap: () -> Unit)
    fun showNoTappingFeedback()
    fun hideNoTappingFeedback()

    fun showFeedback(feedback: String)
    fun hideFeedback()
    fun showDeviceVerticalTiltFeedback()
    fun hideDeviceVerticalTiltFeedback()

    fun showCaptureDelay(remaining: Long, @StringRes message: Int)
    fun hideCaptureDelay()

    /**
     * Shows the icon tinted with color; onShown runs once it is on screen.
     */
    fun showResultIcon(@DrawableRes icon: Int, @ColorInt color: Int, onShown: () -> Unit)
    fun hideResultIcon()

    /**
     * The view the drawers pass their drawings to, and the view laid over the scene.
     */
    fun retrieveDrawingView(): DrawingView
    fun retrieveCoveringView(): View

    fun showFingerFeedback(feedback: String)
    fun hideFingerFeedback()

    /**
     * The finger capture's progress bar: its maximum, then the progress made, both in the same
     * unit (milliseconds).
     */
    fun setFingerProgressBarMax(max: Long)
    fun updateFingerProgressBar(progress: Int)
    fun hideFingerProgressBar()

    /**
     * The current distance of the fingers from the camera.
     */
    fun setDistanceChange(distance: Float)
}
