package com.dramevik.biometricsdkuiextensions.utils

import android.os.Handler
import android.os.Looper
import java.util.ArrayDeque

/**
 * Shows queued feedback one at a time, each for displayTime ms, then cancels the display once the
 * queue is empty. A feedback equal to the last one queued is not queued again.
 */
class FeedbackDispatcher<T>(
    private val displayOperation: (T) -> Unit,
    private val cancelOperation: () -> Unit,
    private val displayTime: Long
) {
    private val handler = Handler(Looper.getMainLooper())
    private val queue = ArrayDeque<T>()
    private var started = false
    private var showing = false
    private val next = Runnable { showNext() }

    fun start() {
        started = true
        if (!showing) showNext()
    }

    fun stop() {
        started = false
        handler.removeCallbacks(next)
        queue.clear()
        if (showing) {
            showing = false
            cancelOperation()
        }
    }

    fun addFeedback(feedback: T) {
        if (queue.peekLast() != feedback) queue.addLast(feedback)
        if (started && !showing) showNext()
    }

    fun clearFeedback() {
        queue.clear()
    }

    private fun showNext() {
        val feedback = queue.pollFirst()
        if (feedback == null) {
            if (showing) cancelOperation()
            showing = false
            return
        }
        showing = true
        displayOperation(feedback)
        handler.postDelayed(next, displayTime)
    }
}
