// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.dramevik.smartsdk.capture

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException

/**
 * Told once whether the preview started or failed.
 */
interface PreviewStatusListener {
    fun onStarted()
    fun onError(exception: MSCException)
}
