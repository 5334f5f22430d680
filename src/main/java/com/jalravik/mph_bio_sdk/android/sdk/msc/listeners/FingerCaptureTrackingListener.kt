/*
 * Receives the current list of FingerTracking entries through onTracking.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FingerTracking

interface FingerCaptureTrackingListener {
    fun onTracking(trackingInfo: List<FingerTracking>)
}
