/*
 * Adapts BioCaptureCR2DListener to three lambdas, so callers can react to CR2D point updates
 * without implementing the SDK interface. Each override passes its arguments unchanged to the
 * matching lambda and does nothing else.
 */
package com.dramevik.smartsdk.wrapper.capture

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dCurrentPoint
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dTargetPoint
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureCR2DListener

internal class CR2DCaptureListener(
    val onCurrentPointUpdated: (Cr2dCurrentPoint) -> Unit,
    val onTargetPointUpdated: (Cr2dTargetPoint) -> Unit,
    val onTargetPointsConditionUpdated: (Int, Int) -> Unit
) : BioCaptureCR2DListener {

    override fun onCurrentUpdated(point: Cr2dCurrentPoint) {
        onCurrentPointUpdated(point)
    }

    override fun onTargetUpdated(point: Cr2dTargetPoint) {
        onTargetPointUpdated(point)
    }

    override fun onTargetsConditionUpdated(targetCount: Int, targetStability: Int) {
        onTargetPointsConditionUpdated(targetCount, targetStability)
    }
}
