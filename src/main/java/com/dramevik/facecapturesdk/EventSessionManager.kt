package com.dramevik.facecapturesdk

import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Manages the session lifecycle for tracking remote face capture events.
 *
 * It determines whether a capture attempt should continue an existing session or start a new one based on:
 * - Elapsed time since the last update
 * - Duration since last event
 * - Event completion status
 *
 * This allows for:
 * - Retry tracking within a certain timeout window
 * - Attempt numbering
 * - Session reset logic
 */
internal class EventSessionManager {

    /**
     * Reference to the current or most recent event being tracked.
     */
    private var currentEvent: RemoteFaceCaptureEvent? = null

    /**
     * Timestamp of the last updated event in milliseconds since epoch.
     */
    private var lastUpdateMillis: Long? = null

    /**
     * The maximum allowed duration (in milliseconds) between two events in the same session.
     * If exceeded, a new session will be started.
     */
    private val sessionTimeoutMillis = TimeUnit.MINUTES.toMillis(30) // 30 minutes

    /**
     * Assigns a session ID to the current capture event.
     * If the current event is still within the timeout window and not successful,
     * it updates the current session. Otherwise, it starts a new session.
     *
     * @param event The current [RemoteFaceCaptureEvent] being processed.
     * @return The updated [RemoteFaceCaptureEvent] with session tracking info assigned.
     */
    fun assignSessionId(event: RemoteFaceCaptureEvent): RemoteFaceCaptureEvent {

        val existingEvent = this.currentEvent
        // A call continues the session only if an earlier event exists, it was not SUCCESS, and
        // the last update was under 30 minutes ago. For example, attempt 2 ten minutes ago gives
        // attempt 3 in the same group, while after 31 minutes a new UUID starts at attempt 1.
        val isSameSession = existingEvent != null &&
                allNonNull(lastUpdateMillis, existingEvent) &&
                existingEvent.result != ResultStatus.SUCCESS &&
                (System.currentTimeMillis() - lastUpdateMillis!!) < sessionTimeoutMillis

        // Retrieves the session UUID
        // - a new one if it is a new session,
        // - the current one if it is related to the last event
        val attemptGroupUuid = if (isSameSession) {
            // isSameSession is true only when existingEvent is non-null.
            existingEvent!!.attemptGroupUuid
        } else {
            UUID.randomUUID().toString()
        }

        // Retrieves the attempt number of the event within the current session
        val attemptNumber = if (isSameSession) {
            existingEvent!!.attemptNumber + 1
        } else {
            1
        }

        val updatedEvent = event.copy(
            attemptGroupUuid = attemptGroupUuid,
            attemptNumber = attemptNumber
        )

        this.currentEvent = updatedEvent
        // The timestamp is refreshed on every call, so the 30-minute window runs from the latest
        // attempt, not from the first.
        this.lastUpdateMillis = System.currentTimeMillis()

        return updatedEvent
    }
}
