package com.dramevik.smartsdk.sample.commons.tutorial.animation

import androidx.annotation.RawRes
import com.airbnb.lottie.LottieAnimationView

/**
 * Every call adds a listener, so repeated calls on one view fire all earlier end callbacks too.
 */
fun LottieAnimationView.startAnimation(@RawRes animationFileId: Int, onAnimationEnd: () -> Unit) {
    setupAnimation(animationFileId, onAnimationEnd)
    playAnimation()
}

private fun LottieAnimationView.setupAnimation(@RawRes animationFileId: Int, onAnimationEnd: () -> Unit) {
    setAnimation(animationFileId)
    addAnimatorListener(AnimatorListener.create(onEnd = onAnimationEnd))
}
