package com.dramevik.capturesdk

import com.dramevik.capture.face.wrapper.analytics.AnalyticsConfigurationData

object FaceAnalyticsSettings {

    /**
     * Analytics configuration data with the given serverUrl and serverApiKey.
     *
     * @param serverUrl analytics server url
     * @param serverApiKey analytics server api-key
     */
    class FaceFixedConfigurationData(
        serverUrl: String,
        serverApiKey: String,
    ) : AnalyticsConfigurationData() {
        override val serverUrl: String
        override val serverApiKey: String

        /**
         * Mirrors the finger FixedConfigurationData but extends the face wrapper's
         * AnalyticsConfigurationData; both values are fixed after construction.
         */
        init {
            this.serverUrl = serverUrl
            this.serverApiKey = serverApiKey
        }
    }
}
