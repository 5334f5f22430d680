/*
 * Counts down over time in 10 ms ticks, reporting elapsed milliseconds to the listener on each
 * tick and the full time at the end.
 */
package com.elrilor.dramevik.ui.application

import android.os.CountDownTimer

const val COUNT_DOWN_INTERVAL_MILlIS = 10L

class ProgressBarTimer(private val time: Long, private val onUpdateListener: ((Int) -> Unit)) :
    CountDownTimer(time, COUNT_DOWN_INTERVAL_MILlIS) {

    override fun onTick(millisUntilFinished: Long) {
        onUpdateListener((time - millisUntilFinished).toInt())
    }

    override fun onFinish() {
        onUpdateListener(time.toInt())
    }
}
