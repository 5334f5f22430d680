// Stand-in for the LKMS licence client library's core (vendor library, not served). Its licence
// server always refuses: no licence is ever stored, created, renewed or activated.
package com.jalravik.lkms.android.sdk.lkms_core.service

import android.content.Context
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsInvalidLicenseException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsNoLicenseAvailableException
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense
import com.jalravik.lkms.android.sdk.lkms_core.network.INetworkSettings

/**
 * Static licence entry points that hold nothing: getLicense gives null, cleanLicense does nothing,
 * and validation, init and each create or renew call throw an LkmsException subtype instead of
 * returning.
 */
object LkmsCore {
    private const val REFUSED = "The licence server refused the request"

    /**
     * The stored licence; none is ever stored.
     */
    @JvmStatic
    fun getLicense(context: Context?): ILkmsLicense? = null

    @JvmStatic
    fun validateLicense(context: Context?, licenseId: String, featureName: String): Boolean {
        throw LkmsNoLicenseAvailableException("No licence is stored")
    }

    @JvmStatic
    fun init(context: Context?) {
        throw LkmsInvalidLicenseException("No valid licence to activate")
    }

    @JvmStatic
    fun cleanLicense(context: Context?) {
    }

    @JvmStatic
    fun createLicenseV3(
        context: Context?,
        networkSettings: INetworkSettings,
        serverUrl: String,
        apiKey: String,
        profileId: String
    ): ILkmsLicense {
        throw LkmsException(REFUSED)
    }

    @JvmStatic
    fun renewLicenseV3(
        context: Context?,
        networkSettings: INetworkSettings,
        serverUrl: String,
        apiKey: String,
        license: ILkmsLicense
    ): ILkmsLicense {
        throw LkmsException(REFUSED)
    }

    @JvmStatic
    fun createLicense(
        context: Context?,
        networkSettings: INetworkSettings,
        serverUrl: String,
        activationData: ByteArray
    ): ILkmsLicense {
        throw LkmsException(REFUSED)
    }
}
