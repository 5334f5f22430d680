/*
 * Shared single instance that holds the attempt in progress, its start time and the session
 * tracker for the whole process. markStart records the start time. finishWithError or
 * finishWithSuccess renews the session, works out the duration and stores the finished attempt as
 * currentState, which becomes the input to the next renewal, then returns an SdkEvent for logging.
 * setUseCase must run before a finish call so that the event carries the use case id. reset
 * discards everything.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.capture.finger.api.LatentUseCase
import com.dramevik.capture.finger.api.UseCase
import com.dramevik.capture.finger.api.model.Error

internal object CaptureStateHolder {

    private var startTimeMillis: Long? = null
    private var currentState = AttemptInfo()
    private var session = CaptureSessionTracker()

    fun finishWithError(error: Error, useCase: UseCase): SdkEvent {
        val state = session.renewSession(currentState)
        val now = System.currentTimeMillis()
        // Duration is 0 when markStart has not run since the last finish or reset; for example, a
        // start at 1000 and a finish at 4500 give 3500.
        val duration = startTimeMillis?.let { now - it } ?: 0L
        val attemptInfo = state.copy(
            durationMillis = duration,
            errorType = error.type,
            errorCode = error.code,
            errorMessage = error.message,
            status = ResultStatus.FAILURE,
        )
        // Storing the FAILURE status lets the next renewSession continue this session rather than
        // open a new one.
        currentState = attemptInfo
        startTimeMillis = null
        return when (useCase) {
            is LatentUseCase -> SdkEvent(LatentEvent.LATENT_CAPTURE, attemptInfo)
        }
    }

    fun finishWithSuccess(useCase: UseCase): SdkEvent {
        val state = session.renewSession(currentState)
        val now = System.currentTimeMillis()
        val duration = startTimeMillis?.let { now - it } ?: 0L
        // A SUCCESS state makes the next renewSession start a new session id.
        currentState = state.copy(
            durationMillis = duration,
            errorType = null,
            errorCode = null,
            errorMessage = null,
            status = ResultStatus.SUCCESS,
        )
        startTimeMillis = null
        return when (useCase) {
            is LatentUseCase -> SdkEvent(LatentEvent.LATENT_CAPTURE, currentState)
        }
    }

    fun markStart() {
        startTimeMillis = System.currentTimeMillis()
    }

    fun reset() {
        currentState = AttemptInfo()
        startTimeMillis = null
        // A fresh tracker forgets the session id, so the next finish gets a new id with attempts =
        // 1.
        session = CaptureSessionTracker()
    }

    fun setUseCase(useCase: UseCase) {
        // Only useCaseId changes; the status, errors and session fields of the previous attempt
        // are kept.
        currentState = currentState.copy(useCaseId = UseCaseUtils.idOf(useCase))
    }
}
