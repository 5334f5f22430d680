package com.dramevik.capturesdk

/**
 * After maxCapturesBeforeDelay failed captures the next ones wait, in turn, the delays of
 * timeInMillis. By default there is no delay.
 */
data class CaptureDelayConfiguration(
    val maxCapturesBeforeDelay: Int = -1,
    val timeInMillis: List<Long> = emptyList()
)
