/*
 * Wraps a drawable so that it can pulse in size. scale() runs a ValueAnimator from scaleFrom up to
 * scaleTo and back again, using a bounce interpolator. Each frame stores the value in mScale and
 * invalidates the drawable, and draw() then scales the canvas about the centre of the bounds.
 */
package com.elrilor.dramevik.utils

import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.animation.BounceInterpolator
import androidx.appcompat.graphics.drawable.DrawableWrapperCompat

class AnimateDrawableScale (resources: Resources, drawable: Drawable) : DrawableWrapperCompat(drawable) {

    private var mBounds: Rect = Rect()
    private var mScaleAnimator: ValueAnimator? = null
    private var mScale = 0f

    override fun draw(canvas: Canvas) {
        // The reused Rect takes the current bounds, so the pivot follows any bounds change without
        // allocating each frame.
        copyBounds(mBounds)
        // save/restore keeps the scale from affecting later drawing on the same canvas.
        canvas.save()
        canvas.scale(mScale, mScale, mBounds.centerX().toFloat(), mBounds.centerY().toFloat())
        super.draw(canvas)
        canvas.restore()
    }

    fun scale(duration: Long = 500L,scaleFrom : Float = 1f, scaleTo : Float = 1.2f) {
        run {
            if (null != mScaleAnimator) {
                // end() jumps a running pulse to its final value, scaleFrom, before the new pulse
                // is set up.
                if (mScaleAnimator!!.isStarted) mScaleAnimator!!.end()
            }
            if (null == mScaleAnimator) {
                mScaleAnimator = ValueAnimator.ofFloat(scaleFrom, scaleTo,scaleFrom)
            }
            mScaleAnimator?.setFloatValues(scaleFrom, scaleTo, scaleFrom)
            mScaleAnimator?.setInterpolator(BounceInterpolator())
            // The one animator is reused across calls, so old listeners are dropped here to avoid
            // applying several updates per frame.
            mScaleAnimator?.removeAllUpdateListeners()
            mScaleAnimator?.addUpdateListener(ValueAnimator.AnimatorUpdateListener {
                mScale = it.animatedValue as Float
                invalidateSelf()
            })
            mScaleAnimator?.run {
                this.duration = duration
                start()
            }
        }
    }
}
