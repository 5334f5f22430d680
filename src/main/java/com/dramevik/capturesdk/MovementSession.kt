package com.dramevik.capturesdk

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.model.FaceCaptureInfo

/**
 * What DeviceMovementCollector reports to: it keeps the last movement state and is told when the
 * device starts rotating or stops moving.
 */
interface MovementSession {
    val channelProvider: MovementChannelProvider
    var movementState: MovementState

    fun onMovement(bioCaptureInfo: BioCaptureInfo, faceCaptureInfo: FaceCaptureInfo)
}
