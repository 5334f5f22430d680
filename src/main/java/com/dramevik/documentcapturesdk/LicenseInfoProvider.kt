/*
 * Wraps a profile id into LicenseInfo, pairing it with a fixed "v3".
 */
package com.dramevik.documentcapturesdk

import com.dramevik.logging.model.LicenseInfo

class DocumentCaptureLicenseInfoProvider(
    private val profileId: String
) {
    fun toLicenseInfo() = LicenseInfo(profileId, "v3")
}
