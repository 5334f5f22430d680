package com.dramevik.capture.face.api

/**
 * Camera used for the capture.
 */
enum class Camera {
    FRONT,
    REAR
}
