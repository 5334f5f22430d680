/*
 * Reports elapsed milliseconds to the listener every 10 ms, computed as time minus the remaining
 * time, and reports the full time once finished.
 */
package com.dramevik.biometricsdkuiextensions.utils

import android.os.CountDownTimer

class ProgressBarTimer(
    private val time: Long,
    private val onUpdateListener: (Int) -> Unit
) : CountDownTimer(time, 10L) {
    override fun onFinish() {
        onUpdateListener(time.toInt())
    }

    override fun onTick(millisUntilFinished: Long) {
        onUpdateListener((time - millisUntilFinished).toInt())
    }
}
