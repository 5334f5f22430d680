/*
 * Reserves a strip under each chosen row and paints it in that gap. Both getItemOffsets and onDraw
 * ask hasDivider, so the space and the paint always agree. The strip is as thick as the screen
 * density truncated to whole pixels, never under one.
 */
package com.elrilor.dramevik.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * A one-pixel line of the given colour under every row of a vertical list; with showLast false
 * the last row has none.
 */
class SimpleDividerItemDecoration(
    context: Context,
    @ColorRes color: Int,
    private val showLast: Boolean = true
) : RecyclerView.ItemDecoration() {

    /**
     * Density 0.75 gives 1 px, 2.75 gives 2 px and 3.0 gives 3 px.
     */
    private val height = maxOf(1, context.resources.displayMetrics.density.toInt())
    private val paint = Paint().apply { this.color = ContextCompat.getColor(context, color) }

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // With no adapter, count is 0, so count - 1 is -1 and a row passes only when showLast is
        // true.
        val count = parent.adapter?.itemCount ?: 0
        return position != RecyclerView.NO_POSITION && (showLast || position < count - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDivider(view, parent)) outRect.set(0, 0, 0, height)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            // Starts below the bottom margin, inside the gap that getItemOffsets added.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            c.drawRect(left, top.toFloat(), right, (top + height).toFloat(), paint)
        }
    }
}
