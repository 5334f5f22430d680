/*
 * Describes a device by a caller-supplied id and name plus the Android OS name and release. Two
 * instances are equal, and hash alike, only when all four fields match.
 */
package com.dramevik.capturesdk

import android.os.Build
import com.google.gson.annotations.SerializedName

class DeviceInfo(@SerializedName("id") private val id: String,
                          @SerializedName("name") private val name: String) {

    @SerializedName("osName")
    private val osName: String = "Android"
    @SerializedName("osVersion")
    private val osVersion: String = Build.VERSION.RELEASE

    /**
     * Covers the same four fields that equals compares, so equal instances give equal hash codes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode() * 31
        result = HashUtil.combine(name, result, 31)
        result = HashUtil.combine(osName, result, 31)
        return osVersion.hashCode() + result
    }

    override fun toString(): String =
        "DeviceInfo(id=$id, name=$name, osName=$osName, osVersion=$osVersion)"

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is DeviceInfo -> false
        id != other.id -> false
        name != other.name -> false
        osName != other.osName -> false
        osVersion != other.osVersion -> false
        else -> true
    }

}
