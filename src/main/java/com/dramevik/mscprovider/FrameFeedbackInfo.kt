package com.dramevik.mscprovider

/**
 * ESF statistics reported by the engine for the frames of one read; read from the engine's JSON.
 */
data class FrameFeedbackInfo(
    val frameCount: Int,
    val validFrameCount: Int,
    val processingTime: Long,
    val score: Double,
    val threshold: Double,
    val meanScore: Double,
    val maxScore: Double,
    val minScore: Double,
    val medianScore: Double,
    val scoreDeviation: Double
)
