package com.elrilor.dramevik.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that the finger cannot swipe: pages change only through setCurrentItem.
 */
class CustomViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * The page-change callback type used by the wizard, so callers need not name ViewPager's own.
     */
    interface OnPageChangeListener : ViewPager.OnPageChangeListener

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = false

    override fun onTouchEvent(ev: MotionEvent?): Boolean = false
}
