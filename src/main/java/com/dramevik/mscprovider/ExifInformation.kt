package com.dramevik.mscprovider

import android.content.Context

/**
 * Device and application details written into the EXIF data of captured images.
 */
class ExifInformation(androidEnvironment: AndroidEnvironment, context: Context) {
    private val deviceInfoProvider = DeviceInfoProvider(androidEnvironment, context)

    val deviceInfo: DeviceInfo
        get() = deviceInfoProvider.getDeviceInfo()

    val appInfo: AppInformation
        get() = deviceInfoProvider.getAppInfo()
}
