/*
 * Maps each pitch from SoftwareRotationProvider to a DevicePosition; stop ends the sensor updates.
 */
package com.dramevik.biometricsdkuiextensions.utils.verticalposition

import kotlin.math.abs

/**
 * Tells whether the device is held upright: within 20 degrees of vertical.
 */
class DeviceVerticalTiltDetector(private val rotationProvider: SoftwareRotationProvider) {

    fun start(onPosition: (DevicePosition) -> Unit) {
        // Pitch -75 gives abs 75 ≥ 70, so VERTICAL; -60 gives TILTED.
        rotationProvider.start { pitch ->
            onPosition(if (abs(pitch) >= VERTICAL_PITCH) DevicePosition.VERTICAL else DevicePosition.TILTED)
        }
    }

    fun stop() {
        rotationProvider.stop()
    }

    companion object {
        private const val VERTICAL_PITCH = 70f
    }
}
