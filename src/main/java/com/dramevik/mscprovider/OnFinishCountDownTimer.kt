/*
 * Runs the given lambda once when the countdown ends and ignores the one-second ticks; nothing
 * runs until start() is called.
 */
package com.dramevik.mscprovider

import android.os.CountDownTimer

class OnFinishCountDownTimer(millisInFuture: Long, private val onFinish: () -> Unit): CountDownTimer(millisInFuture, 1_000) {
    override fun onTick(millisUntilFinished: Long) { }
    override fun onFinish() {
        onFinish.invoke()
    }
}
