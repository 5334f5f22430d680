package com.dramevik.biometricsdkuiextensions.scene.listeners

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dCurrentPoint
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dTargetPoint

/**
 * Progress of the join-the-points challenge, as the scene receives it.
 */
interface JTPCallbackListener {
    fun update(currentPoint: Cr2dCurrentPoint)
    fun update(targetPoint: Cr2dTargetPoint)
    fun update(targetsNumber: Int, stability: Int)
}
