package com.dramevik.capture.finger.api.model

/**
 * Distance of the fingers from the camera, as feedback during a capture.
 */
public enum class FingerCaptureInfo {

    /**
     * The fingers are at a good distance.
     */
    OPTIMAL,

    /**
     * The fingers are too close to the camera.
     */
    TOO_CLOSE,

    /**
     * The fingers are too far from the camera.
     */
    TOO_FAR
}
