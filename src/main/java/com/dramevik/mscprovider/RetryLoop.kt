package com.dramevik.mscprovider

import kotlinx.coroutines.coroutineScope

/**
 * Calls [block] at most maxRetryCount + 1 times, stopping at the first [FailureResult],
 * whose message is passed to [onError].
 */
internal suspend fun retryLoop(
    maxRetryCount: Int,
    block: suspend () -> NonInstantiableBase,
    onError: (String?) -> Unit = {}
) {
    coroutineScope {
        // The range is inclusive, so 2 allows three calls, 0 still calls once, and a negative
        // value never calls. Only a FailureResult ends the loop early.
        for (attempt in 0..maxRetryCount) {
            val result = block()

            if (result is FailureResult) {
              onError(result.message)
              break
            }
        }
    }
}
