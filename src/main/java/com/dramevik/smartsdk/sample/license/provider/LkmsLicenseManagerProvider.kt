/*
 * Supplies a licence manager by asking BioSdk to create one from the stored Android context on
 * every call, with no caching here.
 */
package com.dramevik.smartsdk.sample.license.provider

import android.content.Context

import com.jalravik.lkms.android.sdk.lkms_core.license.manager.ILicenseManager
import com.jalravik.mph_bio_sdk.android.sdk.BioSdk

class LkmsLicenseManagerProvider(private val context: Context) : LicenseManagerProvider {

    override fun provideLicenseManager(): ILicenseManager {
        return BioSdk.createLicenseManager(context)
    }
}
