/*
 * Restores a licence through the wrapped licence manager and turns the no-licence case into a
 * failed Result, which lets LkmsLicenseService fall back to fetching.
 */
package com.dramevik.smartsdk.sample.license.provider

import android.util.Log

import com.dramevik.smartsdk.sample.license.wrapper.LicenseManagerWrapper
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsNoLicenseAvailableException
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense

class LkmsLicenseStore(private val licenseManager: LicenseManagerWrapper) : LicenseStore {

    @Throws(LkmsException::class)
    override fun restoreLicence(): Result<ILkmsLicense> {
        // Only LkmsNoLicenseAvailableException is turned into a failed Result; any other exception
        // from the manager escapes this method.
        return try {
            Log.d(TAG, "Trying to restore licences")
            val restoredLicense = licenseManager.restoreLicence()
            Log.d(TAG, "-Licence successfully restored")
            Result.success(restoredLicense)
        } catch (e: LkmsNoLicenseAvailableException) {
            Log.e(TAG, "-Failed to restore licences: ${e.message}")
            Result.failure(e)
        }
    }

    companion object {
        private const val TAG = "LkmsLicenseStore"
    }
}
