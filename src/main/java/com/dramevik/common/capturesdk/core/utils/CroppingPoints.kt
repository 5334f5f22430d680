/*
 * Holds the four corner coordinates of a quadrilateral region that the image cropping functions
 * read.
 */
package com.dramevik.common.capturesdk.core.utils

data class CroppingPoints(
    val topLeftX: Double,
    val topLeftY: Double,
    val topRightX: Double,
    val topRightY: Double,
    val bottomRightX: Double,
    val bottomRightY: Double,
    val bottomLeftX: Double,
    val bottomLeftY: Double
)
