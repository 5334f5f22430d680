package com.dramevik.smartsdk.sample.commons.tutorial.animation

import androidx.annotation.RawRes
import com.airbnb.lottie.LottieAnimationView

/**
 * Every call replaces the view's animator listeners, so only the latest end callback fires.
 */
fun LottieAnimationView.startAnimation(@RawRes animationFileId: Int, onAnimationEnd: () -> Unit) {
    setupAnimation(animationFileId, onAnimationEnd)
    playAnimation()
}

private fun LottieAnimationView.setupAnimation(@RawRes animationFileId: Int, onAnimationEnd: () -> Unit) {
    setAnimation(animationFileId)
    removeAllAnimatorListeners()
    addAnimatorListener(AnimatorListener.create(onEnd = onAnimationEnd))
}
