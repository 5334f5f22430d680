/*
 * Rebuilds the whole row of dots each time the pager reports a selected page, reading the page
 * count from its adapter and the current item from the pager.
 */
package com.elrilor.dramevik.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.elrilor.dramevik.R

/**
 * A row of dots, one per page of the pager given to setViewPager; the dot of the shown page is
 * highlighted.
 */
class IDPageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var viewPager: ViewPager? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /**
     * Each call adds one more listener to the pager. It also draws at once, so dots show before
     * any page change.
     */
    fun setViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showDots()
        })
        showDots()
    }

    private fun showDots() {
        // Old dots go first, so a redraw replaces the row; with no pager or no adapter the row
        // stays empty.
        removeAllViews()
        val pager = viewPager ?: return
        val count = pager.adapter?.count ?: 0
        // 8 dp in pixels: density 2.0 gives 16 px dots with 8 px margins on each side, so
        // neighbours sit 16 px apart.
        val size = (8 * resources.displayMetrics.density).toInt()
        for (i in 0 until count) {
            val dot = View(context)
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(
                    ContextCompat.getColor(
                        context,
                        if (i == pager.currentItem) R.color.application_indicator_on else R.color.application_indicator_off
                    )
                )
            }
            addView(dot, LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
    }
}
