/*
 * Suspend source of a licence, with failure carried in the Result.
 */
package com.dramevik.smartsdk.sample.license.provider

import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense

interface LicenseProvider {

    suspend fun fetchLicence(): Result<ILkmsLicense>
}
