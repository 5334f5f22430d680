// Stand-in for the SDK analytics library's SDK info model (vendor library, not served).
package com.dramevik.smartsdk.analytics

/**
 * The SDK version and the version of each plugin, by plugin name.
 */
data class SmartSdkInfo(val version: String, val plugins: Map<String, Info>)
