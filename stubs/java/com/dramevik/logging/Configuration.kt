// Stand-in for the analytics logging library's configuration type (vendor library, not served).
package com.dramevik.logging

import com.dramevik.logging.model.LicenseInfo
import com.dramevik.logging.network.Network

/**
 * Where and how the reports are sent; [headers] go with every request and [additionalReportInfo] into every report.
 */
class Configuration(
    val serverUrl: String,
    val network: Network,
    val licenseInfo: LicenseInfo
) {
    val headers: MutableMap<String, String> = mutableMapOf()
    val additionalReportInfo: MutableMap<String, Any> = mutableMapOf()
}
