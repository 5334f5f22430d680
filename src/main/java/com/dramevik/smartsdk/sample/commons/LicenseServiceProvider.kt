package com.dramevik.smartsdk.sample.commons

import android.content.Context
import com.dramevik.smartsdk.sample.license.LicenseService
import com.dramevik.smartsdk.sample.license.LkmsLicenseService
import com.dramevik.smartsdk.sample.license.model.LkmsProfileData
import com.dramevik.smartsdk.sample.license.provider.LkmsLicenseManagerProvider
import com.dramevik.smartsdk.sample.license.provider.LkmsLicenseProvider
import com.dramevik.smartsdk.sample.license.provider.LkmsLicenseStore
import com.dramevik.smartsdk.sample.license.wrapper.LkmsLicenseManagerWrapper

/**
 * Wires the LKMS licence service: a stored licence is restored, otherwise one is fetched from the
 * licence server with the deployment's profile. The profile's credentials are not part of the
 * sources; they are read from the system properties lkms.apiKey, lkms.profileId and lkms.serverUrl.
 */
class LicenseServiceProvider(private val context: Context) {

    fun makeLicenceManager(): LicenseService {
        val licenseManager = LkmsLicenseManagerWrapper(
            context, LkmsLicenseManagerProvider(context).provideLicenseManager()
        )
        val profileData = LkmsProfileData(
            System.getProperty("lkms.apiKey", ""),
            System.getProperty("lkms.profileId", ""),
            System.getProperty("lkms.serverUrl", "")
        )
        return LkmsLicenseService(
            licenseManager,
            LkmsLicenseProvider(TIMEOUT_SECONDS, profileData, licenseManager),
            LkmsLicenseStore(licenseManager)
        )
    }

    companion object {
        private const val TIMEOUT_SECONDS = 30L
    }
}
