/*
 * Implements both Scene and DrawingView on one FrameLayout, so drawers pass Drawing data straight
 * to it. The capture drawing is a Canvas lambda kept in a field and run in onDraw, beneath the
 * child views. Those children are text lines for feedback, hints and distance, the result icon, a
 * covering view and the finger progress bar, all hidden until shown. Every hint shares one
 * TextView, so the last hint shown replaces the one before. stop clears the drawing and texts;
 * release also drops the touch listener.
 */
package com.dramevik.biometricsdkuiextensions.ui.scene.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramevik.biometricsdkuiextensions.model.drawing.Drawing
import com.dramevik.biometricsdkuiextensions.model.drawing.DrawingNone
import com.dramevik.biometricsdkuiextensions.model.drawing.DrawingRect
import com.dramevik.biometricsdkuiextensions.settings.SceneSettings
import com.elrilor.dramevik.R
import java.util.Locale

/**
 * The capture scene as a view: the drawer's picture over the background, a feedback line at the
 * top, hints in the middle and the result icon.
 */
class SceneView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), Scene, DrawingView {

    /**
     * For creating the view in code, without XML attributes.
     */
    constructor(context: Context) : this(context, null)

    private var drawing: ((Canvas) -> Unit)? = null
    private val feedbackText = makeText(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
    private val hintText = makeText(Gravity.CENTER)
    private val resultIcon = ImageView(context).apply { visibility = View.GONE }
    private val coveringView = View(context).apply { visibility = View.GONE }
    private val fingerProgressBar =
        ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { visibility = View.GONE }
    private val distanceText = makeText(Gravity.BOTTOM or Gravity.START)

    /**
     * setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default, which would
     * leave the drawing unseen. Children are added in drawing order, so the covering view lies
     * over the texts and result icon but under the progress bar and distance text.
     */
    init {
        setWillNotDraw(false)
        addView(feedbackText)
        addView(hintText)
        addView(resultIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(coveringView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(fingerProgressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        addView(distanceText)
    }

    /**
     * Padding is 12 dp converted to pixels: at density 2.0 it is 24 px.
     */
    private fun makeText(gravity: Int) = TextView(context).apply {
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity)
        setTextColor(Color.WHITE)
        setBackgroundColor(FEEDBACK_BACKGROUND)
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        visibility = View.GONE
    }

    override fun applySettings(settings: SceneSettings) {
        // A null gradient leaves the current background as it is.
        settings.backgroundGradient?.let {
            background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(it.colorStart, it.colorEnd)
            )
        }
    }

    /**
     * Both sizes are the view's own; they are (0, 0) until it has been laid out.
     */
    override fun getSceneSize(): Pair<Int, Int> = Pair(width, height)

    override fun getSurfaceSize(): Pair<Int, Int> = Pair(width, height)

    override fun prepareScene(settings: SceneSettings) {
        applySettings(settings)
        visibility = View.VISIBLE
        invalidate()
    }

    override fun prepareScene(settings: SceneSettings, targetCount: Int) {
        prepareScene(settings)
    }

    override fun setDrawing(drawing: ((Canvas) -> Unit)?) {
        this.drawing = drawing
        invalidate()
    }

    /**
     * mutate gives the caller its own drawable state, so tinting or alpha changes do not reach
     * other users of the same resource.
     */
    override fun loadDrawable(id: Int): Drawable? =
        if (id == 0) null else ContextCompat.getDrawable(context, id)?.mutate()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawing?.invoke(canvas)
    }

    /**
     * Leaves the progress bar, distance text, covering view and touch listener as they are.
     */
    override fun stop() {
        setDrawing(null)
        hideFeedback()
        hintText.visibility = View.GONE
        hideResultIcon()
    }

    override fun reset() {
        stop()
    }

    override fun release() {
        stop()
        setOnTouchListener(null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setNoTappingListener(onTap: () -> Unit) {
        // Returns true for every event, so the view takes all touches; onTap runs only on
        // ACTION_DOWN, once per touch.
        setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) onTap()
            true
        }
    }

    override fun showNoTappingFeedback() = showHint(context.getString(R.string.scene_no_tapping))

    override fun hideNoTappingFeedback() {
        hintText.visibility = View.GONE
    }

    override fun showFeedback(feedback: String) {
        feedbackText.text = feedback
        feedbackText.visibility = View.VISIBLE
    }

    override fun hideFeedback() {
        feedbackText.visibility = View.GONE
    }

    override fun showDeviceVerticalTiltFeedback() = showHint(context.getString(R.string.scene_hold_phone_upright))

    override fun hideDeviceVerticalTiltFeedback() {
        hintText.visibility = View.GONE
    }

    /**
     * remaining is in seconds; the message, if any, comes before it.
     */
    override fun showCaptureDelay(remaining: Long, message: Int) {
        // With remaining 3: message 0 shows "3"; otherwise it shows the message text, a space and
        // "3".
        showHint(if (message != 0) "${context.getString(message)} $remaining" else remaining.toString())
    }

    override fun hideCaptureDelay() {
        hintText.visibility = View.GONE
    }

    override fun showResultIcon(icon: Int, color: Int, onShown: () -> Unit) {
        resultIcon.setImageDrawable(ContextCompat.getDrawable(context, icon))
        // SRC_IN keeps the icon's shape and fills it with color.
        resultIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        resultIcon.visibility = View.VISIBLE
        // Posted to the view's message queue, so onShown runs later rather than inside this call.
        post(onShown)
    }

    override fun hideResultIcon() {
        resultIcon.visibility = View.GONE
    }

    override fun retrieveDrawingView(): DrawingView = this

    override fun retrieveCoveringView(): View = coveringView

    /**
     * Rectangles are drawn as they are given, with the drawing's corner radii.
     */
    override fun passDrawingData(drawing: Drawing) {
        // DrawingNone clears the picture; for DrawingRect the lambda keeps the drawing and redraws
        // its rectangles on every onDraw.
        when (drawing) {
            is DrawingNone -> setDrawing(null)
            is DrawingRect -> setDrawing { canvas ->
                drawing.rectNodes.forEach {
                    canvas.drawRoundRect(it.rect, drawing.cornerRadius.rx, drawing.cornerRadius.ry, it.paint)
                }
            }
        }
    }

    override fun showFingerFeedback(feedback: String) = showFeedback(feedback)

    override fun hideFingerFeedback() = hideFeedback()

    override fun setFingerProgressBarMax(max: Long) {
        // Setting a new maximum also resets progress to 0 and shows the bar.
        fingerProgressBar.max = max.toInt()
        fingerProgressBar.progress = 0
        fingerProgressBar.visibility = View.VISIBLE
    }

    override fun updateFingerProgressBar(progress: Int) {
        fingerProgressBar.progress = progress
    }

    override fun hideFingerProgressBar() {
        fingerProgressBar.visibility = View.GONE
    }

    /**
     * Shows the distance with one decimal.
     */
    override fun setDistanceChange(distance: Float) {
        // Locale.US keeps a dot as the decimal mark; 0.46 shows as "0.5".
        distanceText.text = String.format(Locale.US, "%.1f", distance)
        distanceText.visibility = View.VISIBLE
    }

    /**
     * Feeds the one hint TextView used by the no-tapping, tilt and capture-delay hints; any of
     * their hide methods hides whichever hint is shown.
     */
    private fun showHint(text: String) {
        hintText.text = text
        hintText.visibility = View.VISIBLE
    }

    companion object {
        /**
         * ARGB black with alpha 0x80, about half transparent.
         */
        private const val FEEDBACK_BACKGROUND = 0x80000000.toInt()
    }
}
