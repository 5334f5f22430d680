package com.dramevik.smartsdk.wrapper.capture

/**
 * A face capture, which also tells how many attempts are left before the capture delay.
 */
interface FaceCapture : Capture {
    val captureAttempts: Int
}
