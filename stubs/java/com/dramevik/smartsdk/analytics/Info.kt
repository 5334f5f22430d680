// Stand-in for the SDK analytics library's component info model (vendor library, not served).
package com.dramevik.smartsdk.analytics

/**
 * The version of one reported component.
 */
data class Info(val version: String)
