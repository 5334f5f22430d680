package com.dramevik.capture.document.analytics

/**
 * Base class that contains only analytics server configuration data.
 */
abstract class AnalyticsConfigurationData {
    abstract val serverUrl: String
    abstract val serverApiKey: String
}
