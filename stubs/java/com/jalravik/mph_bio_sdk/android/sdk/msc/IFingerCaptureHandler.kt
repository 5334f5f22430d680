// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc

import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FingerCaptureResultListener

interface IFingerCaptureHandler : IBioCaptureHandler {
    fun setFingerCaptureResultListener(listener: FingerCaptureResultListener)

    /**
     * The time limit of the whole capture, in seconds.
     */
    val fullCaptureTime: Long
}
