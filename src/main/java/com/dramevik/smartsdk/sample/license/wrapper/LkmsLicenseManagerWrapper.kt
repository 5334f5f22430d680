/*
 * Implements the license operations by forwarding each one to an ILicenseManager along with the
 * stored Android context. Creation bridges the manager's callback API into coroutines: a
 * CompletableDeferred is made, the callbacks complete it, and it is returned at once for the
 * caller to await.
 */
package com.dramevik.smartsdk.sample.license.wrapper

import android.content.Context
import com.dramevik.smartsdk.sample.license.model.LkmsProfileData
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsInvalidLicenseException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsNoLicenseAvailableException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsUnsatisfiedLinkException
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense
import com.jalravik.lkms.android.sdk.lkms_core.license.manager.ILicenseManager
import com.jalravik.lkms.android.sdk.lkms_core.license.manager.async.BioSdkLicenceAsyncCallbacks
import com.jalravik.lkms.android.sdk.lkms_core.network.INetworkSettings
import kotlinx.coroutines.CompletableDeferred

internal class LkmsLicenseManagerWrapper(
    private val context: Context,
    private val licenseManager: ILicenseManager
) : LicenseManagerWrapper {
    override fun removeLicences() {
        licenseManager.removeLicense(context)
    }

    @Throws(
        LkmsInvalidLicenseException::class,
        LkmsNoLicenseAvailableException::class,
        LkmsUnsatisfiedLinkException::class
    )
    override fun activate() {
        licenseManager.activate(context)
    }

    @Throws(LkmsException::class)
    override fun restoreLicence(): ILkmsLicense {
        return licenseManager.retrieveLicense(context)
    }

    override suspend fun createLicence(
        networkSettings: INetworkSettings,
        profileData: LkmsProfileData
    ): CompletableDeferred<Result<ILkmsLicense>> {
        // Made before the manager call so the callbacks below can complete it whenever the manager
        // reports back.
        val completable = CompletableDeferred<Result<ILkmsLicense>>()
        // Server URL, API key and profile ID are taken from profileData and passed in that order.
        licenseManager.createLicense(context, networkSettings,
            profileData.lkmsServerUrl, profileData.apiKey, profileData.profileId,
            object : BioSdkLicenceAsyncCallbacks<ILkmsLicense> {
                // Nothing to prepare; only the outcome is used.
                override fun onPreExecute() {}

                override fun onSuccess(licence: ILkmsLicense) {
                    completable.complete(Result.success(licence))
                }

                // Errors complete the deferred exceptionally rather than with Result.failure, so
                // await() rethrows the LkmsException and the Result only ever holds a success.
                override fun onError(error: LkmsException) {
                    completable.completeExceptionally(error)
                }
            })
        // Returned without waiting, so it may still be incomplete.
        return completable
    }
}
