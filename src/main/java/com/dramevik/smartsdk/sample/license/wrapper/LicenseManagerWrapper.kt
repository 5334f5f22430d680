/*
 * Declares the license operations the sample relies on: removing, activating and restoring a
 * stored license, and creating a new one from a server profile. Creation hands back a deferred
 * that completes later, so the license is known only once that deferred is awaited.
 */
package com.dramevik.smartsdk.sample.license.wrapper

import com.dramevik.smartsdk.sample.license.model.LkmsProfileData
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsInvalidLicenseException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsNoLicenseAvailableException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsUnsatisfiedLinkException
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense
import com.jalravik.lkms.android.sdk.lkms_core.network.INetworkSettings
import kotlinx.coroutines.CompletableDeferred

interface LicenseManagerWrapper {
    fun removeLicences()
    @Throws(
        LkmsInvalidLicenseException::class,
        LkmsNoLicenseAvailableException::class,
        LkmsUnsatisfiedLinkException::class
    )
    fun activate()
    @Throws(LkmsException::class)
    fun restoreLicence(): ILkmsLicense
    /**
     * The returned deferred, not this call's return, marks the end of creation; callers must await
     * it.
     */
    suspend fun createLicence(
        networkSettings: INetworkSettings,
        profileData: LkmsProfileData
    ): CompletableDeferred<Result<ILkmsLicense>>
}
