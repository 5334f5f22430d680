package com.dramevik.smartsdk.sample.license.provider

import com.jalravik.lkms.android.sdk.lkms_core.license.manager.ILicenseManager

/**
 * Source of the SDK's licence manager.
 */
interface LicenseManagerProvider {
    fun provideLicenseManager(): ILicenseManager
}
