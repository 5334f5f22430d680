/*
 * Groups an instruction, a raw Lottie animation resource and a cooldown value.
 */
package com.dramevik.smartsdk.sample.commons.tutorial.animation

import androidx.annotation.RawRes

data class AnimatedTutorialConfiguration(
    val instruction: String,
    @RawRes val lottieAnimationResId: Int,
    val cooldown: Long,
)
