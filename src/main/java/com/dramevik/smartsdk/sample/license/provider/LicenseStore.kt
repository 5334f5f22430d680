/*
 * Restores a saved licence; absence can come back as a failed Result, while other errors may be
 * thrown as LkmsException.
 */
package com.dramevik.smartsdk.sample.license.provider

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense

/**
 * Store for restoring licences
 */
interface LicenseStore {

    @Throws(LkmsException::class)
    fun restoreLicence(): Result<ILkmsLicense>
}
