// Stand-in for the LKMS licence client library's background task (vendor library, not served).
package com.jalravik.lkms.android.sdk.lkms_core.license.manager.async

import android.os.Handler
import android.os.Looper
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Runs serviceCall off the caller's thread and hands its result, or its LkmsException, to the
 * callbacks on the main thread. A null result is reported as an error.
 */
abstract class BioSdkLicenceAsyncTask<T>(private val callbacks: BioSdkLicenceAsyncCallbacks<T>) {

    abstract fun serviceCall(): T?

    fun execute() {
        executeOnExecutor(Executors.newSingleThreadExecutor())
    }

    fun executeOnExecutor(executor: Executor) {
        callbacks.onPreExecute()
        val main = Handler(Looper.getMainLooper())
        executor.execute {
            val outcome: Any? = try {
                serviceCall() ?: LkmsException("No licence was returned")
            } catch (e: LkmsException) {
                e
            }
            main.post {
                @Suppress("UNCHECKED_CAST")
                if (outcome is LkmsException) callbacks.onError(outcome) else callbacks.onSuccess(outcome as T)
            }
        }
    }
}
