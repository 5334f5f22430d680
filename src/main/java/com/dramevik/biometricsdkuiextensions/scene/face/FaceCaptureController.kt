package com.dramevik.biometricsdkuiextensions.scene.face

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FaceTracking

/**
 * Receives the faces tracked in each preview frame.
 */
interface FaceCaptureController {
    fun onTracking(trackingPoints: List<FaceTracking>)
}
