package com.dramevik.biometricsdkuiextensions.settings

import android.os.Handler
import android.os.Looper

/**
 * Each tap shows the "do not tap" hint and hides it 2 s after the last tap.
 */
class TappingController(private val show: () -> Unit, private val hide: () -> Unit) {

    private val handler = Handler(Looper.getMainLooper())
    private val hideTask = Runnable { hide() }

    fun run() {
        show()
        handler.removeCallbacks(hideTask)
        handler.postDelayed(hideTask, HINT_MILLIS)
    }

    companion object {
        private const val HINT_MILLIS = 2000L
    }
}
