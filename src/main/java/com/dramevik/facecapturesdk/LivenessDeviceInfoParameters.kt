/*
 * Gson model describing the device. The secondary constructor fills osType with "Android" and
 * osVersion from Build.VERSION.RELEASE.
 */
package com.dramevik.facecapturesdk

import android.os.Build

import com.google.gson.annotations.SerializedName

data class LivenessDeviceInfoParameters(
    @SerializedName("osType") val osType: String,
    @SerializedName("osVersion") val osVersion: String,
    @SerializedName("deviceModel") val deviceModel: String
) {
    constructor(deviceModel: String) : this("Android", Build.VERSION.RELEASE, deviceModel)
}
