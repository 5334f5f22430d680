/*
 * Tracks one group of capture attempts: its use case, the time of its last attempt, a group id and
 * a running attempt count. Callers use these to decide whether a new attempt continues the group.
 */
package com.dramevik.mscprovider

import com.dramevik.capture.document.api.CaptureUseCase
import java.util.concurrent.TimeUnit
import kotlin.math.abs

internal class CaptureAttemptState(
    private var useCase: CaptureUseCase? = null,
    private var lastAttemptTime: Long = 0L,
    val attemptGroupUuid: String = "",
    private var attemptCount: Int = 1,
) {

    private val timeoutMillis = TimeUnit.MINUTES.toMillis(30)

    /**
     * An attempt counts as expired when it is more than 30 minutes from now in either direction.
     * With the default lastAttemptTime of 0, any current epoch time is expired.
     */
    fun isAttemptExpired(now: Long) = abs(lastAttemptTime - now) > timeoutMillis

    /**
     * Compares class names, so any two instances of the same use-case class match; a null stored
     * use case never matches.
     */
    fun isSameUseCase(useCase: CaptureUseCase) =
        this.useCase?.javaClass?.name == useCase.javaClass.name

    fun setLastAttemptTime(timestamp: Long) {
        lastAttemptTime = timestamp
    }

    fun getAttemptCount() = attemptCount

    fun incrementAttemptCount() {
        attemptCount++
    }
}
