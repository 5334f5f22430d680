package com.dramevik.mscprovider

/**
 * The optional detections found on each document side; null for a side where none was found.
 */
data class ExpectedDetections(
    val firstSide: List<DetectionType>?,
    val secondSide: List<DetectionType>?
)
