/*
 * Describes a device by id and name, together with the fixed OS name and the Android release read
 * from Build.VERSION.RELEASE. equals and hashCode both use all four values, in the same order. The
 * OS fields come from the running device, so two instances built in one process match exactly when
 * their id and name match.
 */
package com.dramevik.mscprovider

import android.os.Build

class DeviceInfo(
        private val id: String,
        private val name: String
) {

    private val osName = "Android"
    private val osVersion = Build.VERSION.RELEASE

    override fun toString(): String =
            "DeviceInfo(id=$id, name=$name, osName=$osName, osVersion=$osVersion)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceInfo) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (osName != other.osName) return false
        if (osVersion != other.osVersion) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, following the field order
        // that equals checks.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + osName.hashCode()
        result = 31 * result + osVersion.hashCode()
        return result
    }


}
