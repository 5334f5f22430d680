// Stand-in for the SDK analytics library's licence info model (vendor library, not served).
package com.dramevik.smartsdk.analytics

/**
 * The licence profile and licence version a report is made under.
 */
data class LicenseInfo(val profileId: String, val version: String)
