package com.dramevik.mscprovider

/**
 * Video recording settings of an adjudication session: frames per second, bits per second and
 * frame size in pixels.
 */
data class FrameInfo(
    val frameRate: Int,
    val bitrate: Int,
    val width: Int,
    val height: Int
)
