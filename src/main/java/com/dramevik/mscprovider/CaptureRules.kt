package com.dramevik.mscprovider

/**
 * Detector configuration and outcome of one captured page: MRZ, PDF417 and ESF.
 */
data class CaptureRules(
    val mrz: DetectorConfig,
    val pdf417: DetectorConfig,
    val esf: DetectorConfig
)
