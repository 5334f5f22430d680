// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.Rect

/**
 * Where the document is in each preview frame.
 */
fun interface DocumentCaptureTrackingListener {
    fun onTracking(documentRegions: List<Rect>)
}
