package com.dramevik.capture.finger.wrapper.analytics

/**
 * Base class that contains only analytics server configuration data.
 */
abstract class AnalyticsConfigurationData {
    /**
     * Subclasses supply the server url and api key that AnalyticsSettings reads each time it
     * builds a logger configuration.
     */
    abstract val serverUrl: String
    abstract val serverApiKey: String

    /**
     * Analytics configuration data with the given serverUrl and serverApiKey.
     *
     * @param serverUrl analytics server url
     * @param serverApiKey analytics server api-key
     */
    class FixedConfigurationData(
        serverUrl: String,
        serverApiKey: String,
    ) : AnalyticsConfigurationData() {

        override val serverUrl: String
        override val serverApiKey: String

        /**
         * Both values are assigned once from the constructor arguments and cannot change
         * afterwards.
         */
        init {
            this.serverUrl = serverUrl
            this.serverApiKey = serverApiKey
        }
    }
}
