package com.dramevik.biometricsdkuiextensions.settings.face

/**
 * The kind of face capture whose feedback is set up: passive, passive with video, or
 * join-the-points (CR2D).
 */
enum class FeedbackCapture {
    PASSIVE,
    PASSIVE_VIDEO,
    CR2D
}
