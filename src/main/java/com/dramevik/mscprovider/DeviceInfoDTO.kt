/*
 * Carries a device model for Gson serialization under the names given in SerializedName. It adds a
 * fixed OS type and the running OS release, and compares instances by all three values.
 */
package com.dramevik.mscprovider

import android.os.Build
import com.google.gson.annotations.SerializedName

internal class DeviceInfoDTO(
    @SerializedName("deviceModel") private val deviceModel: String
) {
    @SerializedName("osType") private val osType = "Android"
    /**
     * Read from the platform when the constructor runs, so callers supply only the model.
     */
    @SerializedName("osVersion") private val osVersion: String = Build.VERSION.RELEASE

    override fun toString(): String {
        return "DeviceInfoDTO(deviceModel=$deviceModel, osType=$osType, osVersion=$osVersion)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceInfoDTO) return false
        if (deviceModel != other.deviceModel) return false
        if (osType != other.osType) return false
        if (osVersion != other.osVersion) return false
        return true
    }

    override fun hashCode(): Int {
        var result = deviceModel.hashCode()
        result = 31 * result + osType.hashCode()
        result = 31 * result + osVersion.hashCode()
        return result
    }
}
