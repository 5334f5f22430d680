/*
 * Converts dp values to whole pixels by screen density and loads drawables through ContextCompat;
 * the View overloads delegate to their Context.
 */
package com.elrilor.dramevik.powerSpinner

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * toInt truncates, so density 2.625 × 10 dp = 26.25 gives 26.
 */
fun Context.dp2Px(dp: Int): Int = (resources.displayMetrics.density * dp).toInt()
fun Context.dp2Px(dp: Float) = (resources.displayMetrics.density * dp).toInt()
fun Context.contextDrawable(@DrawableRes drawableRes: Int): Drawable? =
    ContextCompat.getDrawable(this, drawableRes)

fun View.dp2Px(dp: Int): Int = context.dp2Px(dp)
fun View.dp2Px(dp: Float): Int = context.dp2Px(dp)

const val outRangeColor = 65555
