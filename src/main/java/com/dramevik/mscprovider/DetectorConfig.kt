package com.dramevik.mscprovider

import com.dramevik.capture.document.wrapper.DetectorType

/**
 * How a detector was configured for a page and whether it found its target.
 */
data class DetectorConfig(
    val detectorType: DetectorType,
    val result: CaptureSession
)
