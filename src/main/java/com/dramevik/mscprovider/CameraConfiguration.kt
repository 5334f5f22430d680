/*
 * Pairs a torch mode with the camera side chosen for capture.
 */
package com.dramevik.mscprovider

data class CameraConfiguration(
        val torch: TorchMode,
        val cameraSide: CameraSide
)
