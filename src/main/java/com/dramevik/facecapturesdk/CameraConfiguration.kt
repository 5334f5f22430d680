package com.dramevik.facecapturesdk

/**
 * Wraps the configuration of camera capabilities such as Torch Mode and Camera Side into a single place
 *
 * @property torch state to configure camera
 * @property cameraSide state to configure camera
 */
internal data class CameraConfiguration(val torch: FeatureToggle, val cameraSide: CameraFacing)
