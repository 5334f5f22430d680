/*
 * Mutable state of one capture attempt group, with a fixed timeout.
 */
package com.dramevik.capturesdk

import java.util.concurrent.TimeUnit

internal class AttemptInfo(
    var group: Int = 0,
    var startTime: Long = 0L,
    var attemptGroupUuid: String = "",
    var attemptNumber: Int = 1
) {
    /**
     * 30 minutes is 1,800,000 ms.
     */
    val timeout: Long = TimeUnit.MINUTES.toMillis(30L)
}
