package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.Error
import com.dramevik.capture.face.api.model.ErrorType
import com.dramevik.capture.face.api.model.Liveness

/**
 * [CaptureTracker] A utility object that tracks the progress and result of a face capture session.
 *
 * This object keeps track of the start time, assigns session identifiers, and records the event outcomes.
 * It also provides methods to mark the start, complete with success or error, track liveness, and reset the state.
 */
internal object CaptureTracker {

    /**
     * A null value means no capture is running, so elapsedMillis reports 0.
     */
    private var startTimeMillis: Long? = null

    private var currentEvent: RemoteFaceCaptureEvent = RemoteFaceCaptureEvent()

    private var sessionManager: EventSessionManager = EventSessionManager()

    /**
     * Calculates the elapsed time in milliseconds between the recorded start time and the current system time.
     *
     * @return The duration in milliseconds, or 0 if no start time has been recorded.
     */
    private fun elapsedMillis(): Long =
        startTimeMillis?.let { System.currentTimeMillis() - it } ?: 0L

    /**
     * Marks the beginning of a capture operation.
     */
    fun markStart() {
        startTimeMillis = System.currentTimeMillis()
    }

    /**
     * Marks successful completion of the capture operation, assigns session ID and clears the error type.
     *
     * @return The finalized [RemoteFaceCaptureEvent] with SUCCESS status.
     */
    fun completeSuccess(): RemoteFaceCaptureEvent {
        currentEvent = sessionManager.assignSessionId(currentEvent)
        currentEvent = currentEvent.copy(
            acquisitionDuration = elapsedMillis(),
            captureError = null,
            result = ResultStatus.SUCCESS,
            errorCode = null,
            errorMessage = null
        )
        // The start time is cleared so that a later completion without markStart reports a
        // duration of 0 and not a stale interval.
        startTimeMillis = null
        return currentEvent
    }

    /**
     * Completes the operation due to an error, populates error details and status.
     *
     * @param error The [Error] object containing error code and description.
     * @return The final [RemoteFaceCaptureEvent] with FAILURE status.
     */
    fun completeWithError(error: Error): RemoteFaceCaptureEvent {
        currentEvent = sessionManager.assignSessionId(currentEvent)
        currentEvent = currentEvent.copy(
            acquisitionDuration = elapsedMillis(),
            captureError = error.type,
            result = ResultStatus.FAILURE,
            errorCode = error.code,
            errorMessage = error.message
        )
        startTimeMillis = null
        return currentEvent
    }

    /**
     * Completes the operation due to a specific failure type.
     *
     * @param errorType The type of error encountered, as defined in [ErrorType].
     * @return The final [RemoteFaceCaptureEvent] with FAILURE status.
     */
    public fun completeWithFailure(errorType: ErrorType): RemoteFaceCaptureEvent {
        currentEvent = sessionManager.assignSessionId(currentEvent)
        currentEvent = currentEvent.copy(
            acquisitionDuration = elapsedMillis(),
            captureError = errorType,
            result = ResultStatus.FAILURE
        )
        startTimeMillis = null
        return currentEvent
    }

    /**
     * Updates the current event with liveness information.
     *
     * @param liveness The [Liveness] object representing the liveness status.
     */
    internal fun setLiveness(liveness: Liveness) {
        // currentEvent survives across completions until reset(), so liveness and the recording
        // flag carry over into later events.
        currentEvent = currentEvent.copy(
            mode = liveness.name,
            livenessType = liveness
        )
    }

    /**
     * Updates the flag indicating whether video recording is enabled.
     *
     * @param flagged A boolean indicating if video recording is enabled.
     */
    internal fun setFlagged(flagged: Boolean) {
        currentEvent = currentEvent.copy(
            isVideoRecordingEnabled = flagged
        )
    }

    /**
     * Records a failure into the tracked event, without assigning a session ID.
     *
     * @param error The [Error] object containing error details.
     * @return The updated [RemoteFaceCaptureEvent].
     */
    internal fun recordFailure(error: Error): RemoteFaceCaptureEvent {
        // This skips sessionManager, so the attempt group and number stay as last assigned and no
        // new attempt is counted.
        currentEvent = currentEvent.copy(
            acquisitionDuration = elapsedMillis(),
            captureError = error.type,
            result = ResultStatus.FAILURE,
            errorCode = error.code,
            errorMessage = error.message
        )
        startTimeMillis = null
        return currentEvent
    }

    /**
     * Resets the tracker to its initial state.
     */
    fun reset() {
        // A fresh EventSessionManager drops the attempt history, so the next completion opens a
        // new group at attempt 1.
        currentEvent = RemoteFaceCaptureEvent()
        startTimeMillis = null
        sessionManager = EventSessionManager()
    }
}
