/*
 * Counts down in one-second ticks, handing the listener the seconds to display and calling
 * onFinishListener at the end.
 */
package com.dramevik.biometricsdkuiextensions.utils

import android.os.CountDownTimer
import java.util.concurrent.TimeUnit

class TimerCountDown(
    private val time: Long,
    private val onFinishListener: () -> Unit,
    private val onTickListener: (Long) -> Unit
) : CountDownTimer(time, TimeUnit.SECONDS.toMillis(1)) {

    private val ADD_TO_SECOND = 1

    override fun onFinish() {
        onFinishListener()
    }

    override fun onTick(millisUntilFinished: Long) {
        onTickListener(calculateTimeToShow(millisUntilFinished))
    }

    /**
     * toSeconds truncates, so one is added unless the remaining time equals the full duration:
     * with time 5000, a tick at 5000 shows 5 and a tick at 4300 shows 4 + 1 = 5.
     */
    private fun calculateTimeToShow(millisUntilFinished: Long): Long {
        return if (timerStartedImmediately(millisUntilFinished)) {
            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
        } else {
            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + ADD_TO_SECOND
        }
    }

    private fun timerStartedImmediately(millisUntilFinished: Long) = millisUntilFinished == time
}
