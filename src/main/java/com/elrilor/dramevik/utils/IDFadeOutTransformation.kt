package com.elrilor.dramevik.utils

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * Pages do not slide: the leaving page fades out in place while the next one fades in.
 */
class IDFadeOutTransformation : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // Cancel the slide, so every page stays at the same spot.
        page.translationX = -position * page.width
        page.alpha = 1 - abs(position)
    }
}
