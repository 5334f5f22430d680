/*
 * Queues distinct, non-empty prompts and, on each timer tick, passes at most one of them to the
 * callback on the main thread. Call start first to set the tick period. Calling start again while
 * running does nothing, and stop halts the ticks so a later start can begin again.
 */
package com.elrilor.dramevik.smart_sdk.biometric

import java.util.ArrayDeque
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Rate-limits and de-duplicates liveness / capture feedback strings before forwarding to the UI.
 */
class FeedbackMessageDispatcher(
    private val onFeedback: (String) -> Unit
) {
    private val queue = ArrayDeque<String>()
    private var task: TimerTask? = null
    private var timer: Timer? = null
    private var isStarted = false

    fun start(durationMillis: Long) {
        if (isStarted) return
        isStarted = true
        // The task also runs once straight after scheduling, so the first prompt goes out at once
        // instead of after durationMillis.
        Timer("Feedback dispatcher").apply {
            val timerTask = object : TimerTask() {
                override fun run() {
                    CoroutineScope(Dispatchers.Main).launch {
                        updateView()
                    }
                }
            }
            schedule(timerTask, durationMillis, durationMillis)
            task = timerTask
            timer = this
        }.run { task?.run() }
    }

    fun stop() {
        isStarted = false
        task?.cancel()
        timer?.cancel()
        timer = null
    }

    fun addMessage(message: String) {
        if (!queue.contains(message) && message.isNotEmpty()) {
            queue.add(message)
        }
    }

    private fun updateView() {
        // With an empty queue each tick passes "" to the callback.
        val toSend = if (queue.isNotEmpty()) queue.poll() else ""
        onFeedback(toSend)
    }
}
