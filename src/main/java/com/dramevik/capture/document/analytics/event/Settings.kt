/*
 * Holds capture and video settings reported within a remote capture event; every default is zero
 * or empty.
 */
package com.dramevik.capture.document.analytics.event

data class Settings(
    val timeoutPageCapture: Int = 0,
    val imageCompressionRate: Float = 0f,
    val imageFormat: String = "",
    val videoResolution: String = "",
    val videoBitsPerSecond: Int = 0,
    val videoFps: Int = 0,
)
