/*
 * Builds a white, vertically centred tutorial panel that shows an instruction text above a Lottie
 * animation, taking both from XML attributes at first and letting the setters replace them later.
 * play and stop drive the animation. When it ends, a listener launches on a main-thread scope and
 * hides the whole view. That scope is cancelled when the view is detached.
 */
package com.dramevik.smartsdk.sample.commons.tutorial.animation

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.dramevik.smartsdk.sample.commons.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AnimatedTutorialView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    constructor(context: Context) : this(context, null)

    private val uiScope = CoroutineScope(Dispatchers.Main)

    /**
     * Property initializers run in declaration order before init, so both attribute reads finish
     * before init recycles the TypedArray.
     */
    private val attributes =
        context.obtainStyledAttributes(attributeSet, R.styleable.AnimatedTutorialView, 0, 0)
    private val instructionText = attributes.getText(R.styleable.AnimatedTutorialView_text) ?: ""
    /**
     * A result of 0 means the attribute was not set, and init then skips setAnimation.
     */
    private val lottieAnimation =
        attributes.getResourceId(R.styleable.AnimatedTutorialView_lottieAnimation, 0)

    private val instructionView: TextView
    private val animationView: LottieAnimationView

    init {
        attributes.recycle()

        inflate(context, R.layout.view_during_capture_tutorial, this)
        instructionView = findViewById(R.id.instruction)
        instructionView.text = instructionText
        animationView = findViewById(R.id.instructionGraphic)
        if (lottieAnimation != 0) animationView.setAnimation(lottieAnimation)
        // Hide the tutorial once the animation has finished
        animationView.addAnimatorListener(AnimatorListener.create(onEnd = { uiScope.launch { visibility = GONE; animationView.cancelAnimation() } }))

        setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
        gravity = Gravity.CENTER
        orientation = VERTICAL
    }

    /**
     * Cancelling the scope's job drops any hide still queued by the end listener once the view
     * leaves the window.
     */
    override fun onDetachedFromWindow() {
        uiScope.coroutineContext.cancel()
        super.onDetachedFromWindow()
    }

    fun play() {
        animationView.playAnimation()
    }

    fun stop() {
        animationView.cancelAnimation()
    }

    /**
     * Looks up the string resource and passes it to the String overload.
     */
    fun setText(@StringRes instructionResId: Int) {
        val instruction = resources.getString(instructionResId)
        setText(instruction)
    }

    fun setText(instructionText: String) {
        instructionView.text = instructionText
    }

    fun setLottieAnimation(@RawRes animationResId: Int) {
        animationView.setAnimation(animationResId)
    }
}
