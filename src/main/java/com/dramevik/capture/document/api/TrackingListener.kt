/*
 * Single-method callback that receives TrackingData; a lambda can implement it.
 */
package com.dramevik.capture.document.api

import com.dramevik.capture.document.api.model.TrackingData

fun interface TrackingListener {
    fun onTracking(trackingData: TrackingData)
}
