// Stand-in for the analytics logging library's licence info model (vendor library, not served).
package com.dramevik.logging.model

/**
 * The licence profile the reports are sent under.
 */
data class LicenseInfo(val profileId: String, val version: String)
