package com.dramevik.fingercapturesdk

/**
 * Selected camera settings
 *
 * @param torch Torch mode
 * @param cameraSide Camera side
 */
data class CameraConfiguration(
	val torch: FlashMode,
	val cameraSide: CameraFacing
)
