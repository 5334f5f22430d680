package com.dramevik.mscprovider

import kotlinx.coroutines.coroutineScope

/**
 * Calls [block] at most maxRetryCount + 1 times, stopping at the first result that is not a
 * [FailureResult]. When every call fails, the last failure's message is passed to [onError].
 */
internal suspend fun retryLoop(
    maxRetryCount: Int,
    block: suspend () -> NonInstantiableBase,
    onError: (String?) -> Unit = {}
) {
    coroutineScope {
        // The range is inclusive, so 2 allows three calls, 0 still calls once, and a negative
        // value never calls. Any result other than a FailureResult ends the loop early.
        for (attempt in 0..maxRetryCount) {
            val result = block()

            if (result !is FailureResult) break
            if (attempt == maxRetryCount) onError(result.message)
        }
    }
}
