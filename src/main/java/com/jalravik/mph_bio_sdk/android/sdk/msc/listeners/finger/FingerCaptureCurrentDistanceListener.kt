/*
 * Single callback that hands each CurrentCaptureDistance to the implementer.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger

import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.CurrentCaptureDistance

interface FingerCaptureCurrentDistanceListener {
    fun onCurrentCaptureDistance(currentCaptureDistance: CurrentCaptureDistance)
}
