// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dCurrentPoint
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dTargetPoint

/**
 * Progress of the join-the-points challenge.
 */
interface BioCaptureCR2DListener {
    fun onCurrentUpdated(point: Cr2dCurrentPoint)
    fun onTargetUpdated(point: Cr2dTargetPoint)
    fun onTargetsConditionUpdated(targetCount: Int, targetStability: Int)
}
