package com.dramevik.capture.face.wrapper.analytics

/**
 * Contains analytics configuration data.
 */
abstract class AnalyticsConfigurationData {

    /**
     * Sent as the "apikey" header by AnalyticsSettings.getConfiguration.
     */
    abstract val serverApiKey: String

    /**
     * Becomes the server URL of the logging Configuration.
     */
    abstract val serverUrl: String

    /**
     * Contains hard-coded server URL and server API key that will be used to collect analytics.
     *
     * @property serverUrl the server URL.
     * @property serverApiKey the API key for the [serverUrl].
     */
    class FixedConfigurationData(override val serverUrl: String, override val serverApiKey: String) : AnalyticsConfigurationData()
}
