// Stand-in for the LKMS licence client library, which cannot be had here. Its licence server
// always refuses: no licence is ever stored, created or activated.
package com.jalravik.lkms.android.sdk.lkms_core.license.manager

import android.content.Context
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsInvalidLicenseException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsNoLicenseAvailableException
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense
import com.jalravik.lkms.android.sdk.lkms_core.license.manager.async.BioSdkLicenceAsyncCallbacks
import com.jalravik.lkms.android.sdk.lkms_core.network.INetworkSettings
import java.util.Date

/**
 * Licence-manager contract with its one implementation, RefusingLicenseManager, which
 * BioSdk.createLicenseManager returns. Its retrieval and activation throw LkmsException subtypes,
 * and every createLicense form and migrateToLkmsV3 call onPreExecute and then onError straight
 * away on the caller's thread, never onSuccess.
 */
interface ILicenseManager {
    fun removeLicense(context: Context)
    fun activate(context: Context)
    fun retrieveLicense(context: Context): ILkmsLicense
    fun createLicense(
        context: Context, networkSettings: INetworkSettings, serverUrl: String, apiKey: String,
        profileId: String, callbacks: BioSdkLicenceAsyncCallbacks<ILkmsLicense>
    )

    // The members below refuse unless an implementation says otherwise.

    fun destroy(context: Context) {}

    fun reset(context: Context) {}

    fun getExpirationDate(context: Context): Date? {
        throw LkmsNoLicenseAvailableException("License not created")
    }

    fun createLicense(
        context: Context, networkSettings: INetworkSettings, apiKey: String, profileId: String,
        callbacks: BioSdkLicenceAsyncCallbacks<ILkmsLicense>
    ) {
        callbacks.onPreExecute()
        callbacks.onError(LkmsException("The licence server refused the request"))
    }

    fun createLicense(
        context: Context, lkmsServerUrl: String, networkSettings: INetworkSettings, activationData: ByteArray,
        callbacks: BioSdkLicenceAsyncCallbacks<ILkmsLicense>
    ) {
        callbacks.onPreExecute()
        callbacks.onError(LkmsException("The licence server refused the request"))
    }

    fun migrateToLkmsV3(
        context: Context, networkSettings: INetworkSettings, lkmsServerUrl: String, apiKey: String,
        profileId: String, callbacks: BioSdkLicenceAsyncCallbacks<ILkmsLicense>
    ) {
        callbacks.onPreExecute()
        callbacks.onError(LkmsException("The licence server refused the request"))
    }
}

/**
 * The only licence manager here: it holds no licence, and its licence server refuses every
 * request.
 */
class RefusingLicenseManager : ILicenseManager {
    override fun removeLicense(context: Context) {}

    override fun activate(context: Context) {
        throw LkmsInvalidLicenseException("No valid licence to activate")
    }

    override fun retrieveLicense(context: Context): ILkmsLicense {
        throw LkmsNoLicenseAvailableException("License not created")
    }

    override fun createLicense(
        context: Context, networkSettings: INetworkSettings, serverUrl: String, apiKey: String,
        profileId: String, callbacks: BioSdkLicenceAsyncCallbacks<ILkmsLicense>
    ) {
        callbacks.onPreExecute()
        callbacks.onError(LkmsException("The licence server refused the request"))
    }
}
