/*
 * Adapts a Continuation into onSuccess and onFailure callbacks, and always delivers the result on
 * the main dispatcher.
 */
package com.dramevik.smartsdk.wrapper

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class CaptureContinuation<T> : Continuation<T> {
    override val context: CoroutineContext = Dispatchers.Main

    abstract fun onSuccess(result: T)

    abstract fun onFailure(e: Throwable)

    /**
     * resumeWith returns at once. The callback then runs later on Main, whatever thread resumed
     * it, in a GlobalScope launch that no lifecycle cancels.
     */
    override fun resumeWith(result: Result<T>) {
        GlobalScope.launch(context)  {
            if (result.isSuccess) {
                onSuccess(result.getOrThrow())
            } else {
                // A failed Result always holds an exception, so this assertion cannot throw.
                onFailure(result.exceptionOrNull()!!)
            }
        }
    }
}
