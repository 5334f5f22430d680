/*
 * Groups consecutive capture attempts into one session: each renewSession call either keeps the
 * stored attempt's id and raises its attempt count, or starts a fresh random id at count 1, and
 * then stores the result and the current time for the next call.
 */
package com.dramevik.fingercapturesdk

import java.util.UUID
import java.util.concurrent.TimeUnit

internal class CaptureSessionTracker {

    /**
     * The window counts from the previous renewal, not from the session start, because
     * stateTimestamp is rewritten on every call.
     */
    private val timeoutMillis = TimeUnit.MINUTES.toMillis(30)

    private var currentState: AttemptInfo? = null
    private var stateTimestamp: Long? = null

    // Keeps the session id while the previous attempt did not succeed and is recent enough,
    // otherwise starts a new session.
    fun renewSession(newState: AttemptInfo): AttemptInfo {
        val now = System.currentTimeMillis()
        val state = currentState
        val timestamp = stateTimestamp

        val hasSession = NullChecks.allNotNull(
            stateTimestamp,
            currentState
        ) && state!!.status != ResultStatus.SUCCESS && now - timestamp!! < timeoutMillis

        // Example: a FAILURE stored 10 minutes ago with attempts = 2 gives the same id and
        // attempts = 3, while after 31 minutes, or after a SUCCESS, it gives a new UUID and
        // attempts = 1.
        return if (hasSession) {
            newState.copy(
                id = state!!.id,
                attempts = state.attempts + 1
            )
        } else {
            newState.copy(
                id = UUID.randomUUID().toString(),
                attempts = 1
            )
        }.also {
            currentState = it
            stateTimestamp = now
        }
    }
}
