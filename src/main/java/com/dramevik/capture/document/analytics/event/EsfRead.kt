package com.dramevik.capture.document.analytics.event

/**
 * Result of one ESF (face on document) read: the two scores, the statistics of the frames it was
 * computed from, and those frames.
 */
data class EsfRead(
    val primaryScore: Int,
    val secondaryScore: Int,
    val processingTime: Long,
    val score: Double,
    val threshold: Double,
    val meanScore: Double,
    val maxScore: Double,
    val minScore: Double,
    val medianScore: Double,
    val scoreDeviation: Double,
    val frames: List<EsfFramesInfo>
)
