// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc

import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureCR2DListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceCaptureResultListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceCaptureTrackingListener

interface IFaceCaptureHandler : IBioCaptureHandler {
    fun setFaceTrackingListener(listener: FaceCaptureTrackingListener)
    fun setFaceCaptureResultListener(listener: FaceCaptureResultListener)
    fun setBioCaptureCR2DListener(listener: BioCaptureCR2DListener)

    /**
     * Seconds until a new capture is allowed after too many attempts; 0 when none is pending.
     */
    fun timeToUnlock(): Long

    /**
     * Captures still allowed before the delay of [timeToUnlock] sets in.
     */
    fun captureAttemptsLeft(): Int
}
