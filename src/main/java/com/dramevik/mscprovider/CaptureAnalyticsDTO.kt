/*
 * Pairs device info and native SDK info for Gson serialization under the keys deviceInfo and
 * sdkInfo.
 */
package com.dramevik.mscprovider

import com.google.gson.annotations.SerializedName

internal data class CaptureAnalyticsDTO (

        @SerializedName("deviceInfo")
        private val deviceInfo: DeviceInfoDTO,

        @SerializedName("sdkInfo")
        private val sdkInfo: NativeSdkInfo
)
