/*
 * Single-method callback taking a view and a motion event, usable as a lambda.
 */
package com.elrilor.dramevik.powerSpinner

import android.view.MotionEvent
import android.view.View

fun interface OnSpinnerOutsideTouchListener {
    fun onSpinnerOutsideTouch(view: View, event: MotionEvent)
}
