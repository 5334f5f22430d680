/*
 * Pairs a server URL with its API key as analytics configuration data for capture.
 */
package com.dramevik.capturesdk

import com.dramevik.capture.document.analytics.AnalyticsConfigurationData

object AnalyticsConfigHolder {
    class ServerConfiguration(
        override val serverUrl: String,
        override val serverApiKey: String
    ) : AnalyticsConfigurationData()
}
