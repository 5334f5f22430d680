/*
 * Prepares a licence by first trying to restore a stored one and, only if that fails, fetching one
 * through the provider. Either successful path ends in activating through the wrapped licence
 * manager. Reset removes licences through that same manager.
 */
package com.dramevik.smartsdk.sample.license

import android.util.Log

import com.dramevik.smartsdk.sample.license.provider.LicenseProvider
import com.dramevik.smartsdk.sample.license.provider.LicenseStore
import com.dramevik.smartsdk.sample.license.wrapper.LicenseManagerWrapper
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException

class LkmsLicenseService(private val licenseManager: LicenseManagerWrapper,
                         private val licenseProvider: LicenseProvider,
                         private val licenseStore: LicenseStore) : LicenseService {

    @Throws(LkmsException::class)
    override suspend fun prepareLicence() {
        Log.d(TAG, "Lkms licences preparation started")
        if (licenseStore.restoreLicence().isSuccess) {
            activateLicence()
        } else {
            licenseProvider.fetchLicence().onSuccess {
                activateLicence()
            }.onFailure {
                // Rethrowing here makes a failed fetch leave prepareLicence as the exception held
                // in the Result, so no activation happens.
                throw it
            }
        }
    }

    override fun resetLicence() {
        Log.d(TAG, "Reseting licences")
        licenseManager.removeLicences()
    }

    private fun activateLicence() {
        Log.d(TAG, "Activating Lkms licence")
        licenseManager.activate()
    }

    companion object {
        private const val TAG = "LkmsLicenseService"
    }
}
