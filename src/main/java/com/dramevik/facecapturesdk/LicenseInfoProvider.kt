/*
 * Builds a logging LicenseInfo from the stored profile id and the fixed version "v3".
 */
package com.dramevik.facecapturesdk

import com.dramevik.logging.model.LicenseInfo

class LicenseInfoProvider(private val profileId: String) {

    fun createLicenseInfo() = LicenseInfo(profileId, "v3")

}
