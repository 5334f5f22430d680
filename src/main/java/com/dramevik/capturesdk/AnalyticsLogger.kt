/*
 * Holds the shared analytics logger and builds its configuration from capture SDK settings.
 * createConfiguration maps the network choice, license and server data into a logging
 * Configuration, then adds an API key header and fixed version info. Callers must check
 * loggingEnabled before touching the lateinit logger, which throws if read before it is assigned.
 */
package com.dramevik.capturesdk

import com.dramevik.logging.Configuration
import com.dramevik.plugin.core.features.Assets
import com.dramevik.smartsdk.analytics.AnalyticsConfigurationData
import com.dramevik.smartsdk.analytics.Info
import com.dramevik.smartsdk.analytics.LicenseInfo
import com.dramevik.smartsdk.analytics.SmartSdkInfo
import com.jalravik.mph_bio_sdk.android.sdk.Network

internal object AnalyticsLogger {
    lateinit var logger: EventLogger
    var loggingEnabled = false

    fun createConfiguration(
        sendingNetwork: Network,
        analyticsConfigurationData: AnalyticsConfigurationData,
        datFiles: List<String>,
        licenseData: LicenseInfo
    ): Configuration {
        val serverUrl = analyticsConfigurationData.serverUrl

        // Exhaustive when, so a new SDK Network value must be mapped here before this compiles.
        val loggingNetwork = when (sendingNetwork) {
            Network.WIFI -> com.dramevik.logging.network.Network.WIFI
            Network.DEFAULT -> com.dramevik.logging.network.Network.DEFAULT
        }

        val loggingLicense = com.dramevik.logging.model.LicenseInfo(licenseData.profileId, licenseData.version)
        val configuration = Configuration(
            serverUrl = serverUrl,
            network = loggingNetwork,
            licenseInfo = loggingLicense
        )

        configuration.headers["apikey"] = analyticsConfigurationData.serverApiKey
        // Dat files that map to the same plugin name collapse to one key, and an empty dat file
        // list gives an empty map.
        configuration.additionalReportInfo["smartSdk"] = SmartSdkInfo(
            version = "4.38.0",
            plugins = datFiles.map { Assets.datFileNameToPluginName(it) }.map { it to Info(version = "4.38.0") }.toMap()
        )
        configuration.additionalReportInfo["loggerLib"] = Info(version = "1.0.8")

        return configuration
    }

    fun logEvent() {
        if (loggingEnabled) {
            logger.log(level = LogLevels.App, payload = LogCategories.App)
        }
    }
}
