package com.dramevik.smartsdk.sample.license

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException

/**
 * prepareLicence reports failure by throwing, never through a return value.
 */
interface LicenseService {

    /**
     * Prepare licence for usage
     */
    @Throws(LkmsException::class)
    suspend fun prepareLicence()

    /**
     * Remove downloaded licence
     */
    fun resetLicence()
}
