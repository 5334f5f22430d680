/*
 * Feedback display background color, paired with its alpha as a float.
 */
package com.dramevik.biometricsdkuiextensions.settings.face

data class FeedbackBackground(
    val colorBackground: Int,
    val alpha: Float
)
