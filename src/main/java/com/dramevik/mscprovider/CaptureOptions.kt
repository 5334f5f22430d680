/*
 * Bundles capture configuration, camera configuration and additional options into one immutable
 * value.
 */
package com.dramevik.mscprovider

data class CaptureOptions(
    val captureConfiguration: CaptureConfiguration,
    val camera: CameraConfiguration,
    val additionalOptions: CaptureAdditionalOptions
)
