/*
 * Requests a new licence by asking the wrapped licence manager to create one from the profile data
 * and network settings built from the configured timeout. It then suspends until that request
 * completes and returns its Result unchanged.
 */
package com.dramevik.smartsdk.sample.license.provider

import android.util.Log

import com.dramevik.smartsdk.sample.license.model.LkmsProfileData
import com.dramevik.smartsdk.sample.license.wrapper.LicenseManagerWrapper
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense
import com.jalravik.lkms.android.sdk.lkms_core.network.NetworkSettings

class LkmsLicenseProvider(private val timeout: Long,
                          private val profileData: LkmsProfileData,
                          private val licenseManager: LicenseManagerWrapper) : LicenseProvider {

    override suspend fun fetchLicence(): Result<ILkmsLicense> {
        Log.d(TAG, "Trying to fetch lkms licence")
        val networkSettings = prepareNetworkSettings()
        return licenseManager.createLicence(networkSettings, profileData).await()
    }

    private fun prepareNetworkSettings(): NetworkSettings {
        return NetworkSettings().apply {
            // The timeout is taken as seconds, so a value of 30 gives a 30-second network timeout.
            timeoutInSeconds = timeout
        }
    }

    companion object {
        private const val TAG = "LkmsLicenseProvider"
    }
}
