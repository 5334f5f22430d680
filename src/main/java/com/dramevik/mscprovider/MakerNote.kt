package com.dramevik.mscprovider

import java.util.Date

/**
 * Capture details embedded as JSON in the EXIF user comment of each captured image.
 */
internal data class MakerNote(
    val movementSession: CaptureSession,
    val analyticsEnabled: Boolean,
    val date: Date,
    val captureRecord: CaptureRules,
    val captureSdkDocVersion: String,
    val captureSdkVersion: String,
    val duration: Long,
    val datFiles: List<String>,
    val deviceInfo: DeviceInfo,
    val appInfo: AppInformation,
    val licenseInfo: LicenseInfo,
    val nativeSdkInfo: NativeSdkInfo,
    val callBack: CaptureEventCallback,
    val valid: Boolean
)
