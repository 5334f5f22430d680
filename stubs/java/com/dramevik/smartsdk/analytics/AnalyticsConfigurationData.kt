// Stand-in for the SDK analytics library's server configuration (vendor library, not served).
package com.dramevik.smartsdk.analytics

/**
 * The analytics server the reports go to, and the API key sent with them.
 */
abstract class AnalyticsConfigurationData {
    abstract val serverUrl: String
    abstract val serverApiKey: String
}
