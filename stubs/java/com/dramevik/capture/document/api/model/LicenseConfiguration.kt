// Stand-in for the document capture SDK's public model type (not in this source tree).
package com.dramevik.capture.document.api.model

/**
 * Where and how to obtain a licence: profile, API key, licence server and whether to skip a stored
 * licence.
 */
data class LicenseConfiguration(
    val profileId: String,
    val apiKey: String,
    val serverUrl: String,
    val forceRefresh: Boolean = false
)
