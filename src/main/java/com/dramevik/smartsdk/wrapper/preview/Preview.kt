/*
 * A sealed, covariant contract: starting a preview yields the capture that goes with it.
 */
package com.dramevik.smartsdk.wrapper.preview

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException

sealed interface Preview<out T> {
    @Throws(MSCException::class)
    suspend fun start(): T
    fun stop()
}
