/*
 * Adapts Animator.AnimatorListener to four lambdas, one per event. Instances come only from the
 * Factory's create, whose named parameters default to no-ops, so a caller passes just the events
 * it needs, as the tutorial view does with onEnd alone.
 */
package com.dramevik.smartsdk.sample.commons.tutorial.animation

import android.animation.Animator

class AnimatorListener private constructor(
    private val onStart: () -> Unit,
    private val onEnd: () -> Unit,
    private val onCancel: () -> Unit,
    private val onRepeat: () -> Unit,
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) = onRepeat()

    override fun onAnimationEnd(animation: Animator) = onEnd()

    override fun onAnimationCancel(animation: Animator) = onCancel()

    override fun onAnimationStart(animation: Animator) = onStart()

    companion object Factory {
        fun create(
            onStart: () -> Unit = {},
            onEnd: () -> Unit = {},
            onCancel: () -> Unit = {},
            onRepeat: () -> Unit = {},
        ) = AnimatorListener(onStart, onEnd, onCancel, onRepeat)
    }
}
