/*
 * Reads device movement states from a channel the session opens and turns them into session
 * callbacks. Every state is stored on the session, but onMovement fires only for rotation and for
 * the first NOT_MOVING after other movement. collect suspends until the channel closes, and
 * consume cancels the channel once reading ends.
 */
package com.dramevik.capturesdk

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.model.FaceCaptureInfo
import kotlinx.coroutines.channels.consume

class DeviceMovementCollector(private val target: MovementSession) {

    suspend fun collect() {
        val sources = listOf<ChannelSource>(
            ChannelWrapper(target.channelProvider.openChannel()),
        )

        for (source in sources) {
            source.movementStates().consume {
                for (state in this) {
                    // a NOT_MOVING state is only reported once until the device moves again
                    val changed = state != MovementState.NOT_MOVING || target.movementState != MovementState.NOT_MOVING
                    target.movementState = state
                    if (changed) {
                        when (state) {
                            MovementState.ROTATION -> {
                                target.onMovement(BioCaptureInfo.DEVICE_MOVEMENT_ROTATION, FaceCaptureInfo.DEVICE_MOVEMENT_ROTATION)
                            }
                            MovementState.NOT_MOVING -> {
                                target.onMovement(BioCaptureInfo.DEVICE_MOVEMENT_ENDED, FaceCaptureInfo.DEVICE_MOVEMENT_ENDED)
                            }
                            else -> { }
                        }
                    }
                }
            }
        }
    }
}
