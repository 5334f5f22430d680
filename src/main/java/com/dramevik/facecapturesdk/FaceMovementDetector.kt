package com.dramevik.facecapturesdk

/**
 * Detects that the face stopped moving during a capture: once started, a position reported twice in
 * a row is told to the listener as a stopped capture, and nothing more is told until [resume].
 */
class FaceMovementDetector(private val listener: CaptureListener) {

    private var started = false
    private var waitingForResume = false
    private var lastPosition: Pair<Int, Int>? = null

    fun start() {
        started = true
    }

    fun stop() {
        started = false
        waitingForResume = false
        lastPosition = null
    }

    /**
     * Called once the feedback for the last report has been shown.
     */
    fun resume() {
        waitingForResume = false
    }

    fun updatePosition(position: Pair<Int, Int>) {
        val notMoving = position == lastPosition
        lastPosition = position
        if (started && !waitingForResume && notMoving) {
            waitingForResume = true
            listener.onCaptureStopped()
        }
    }
}
