/*
 * Keeps process-wide analytics switches and server settings, turns them into a logging
 * Configuration, and attaches one RemoteLogger to the shared CaptureLogger. enableAnalytics and
 * disableAnalytics change both the local flag and CaptureLogger's enabled state. Settings passed
 * to enableAnalytics reach a logger only if they arrive before initializeAnalytics first creates
 * it. initializeAnalytics does nothing while analytics is disabled.
 */
package com.dramevik.capture.finger.wrapper.analytics

import android.content.Context
import android.content.pm.PackageManager
import com.dramevik.fingercapturesdk.App
import com.dramevik.fingercapturesdk.AppInfoProvider
import com.dramevik.fingercapturesdk.FingerLogIdentifier
import com.dramevik.fingercapturesdk.FingerRemoteLogger
import com.dramevik.fingercapturesdk.FingerSdk
import com.dramevik.fingercapturesdk.LoggerLib
import com.dramevik.logging.Configuration
import com.dramevik.logging.RemoteLogger
import com.dramevik.logging.model.LicenseInfo
import com.dramevik.logging.network.Network

object AnalyticsSettings {
    private var network = NetworkType.DEFAULT
    private var analyticsEnabled = true
    private var analyticsConfigurationData: AnalyticsConfigurationData = AnalyticsConfigurationData.FixedConfigurationData(
        "https://analytics.example/api/",
        "ANALYTICS_API_KEY",
    )

    /**
     * Set only by initializeAnalytics, and set at most once; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var remoteLogger: RemoteLogger

    fun disableAnalytics() {
        analyticsEnabled = false
        CaptureLogger.getInstance().disable()
    }

    fun enableAnalytics(network: NetworkType, analyticsConfigurationData: AnalyticsConfigurationData) {
        this.network = network
        this.analyticsConfigurationData = analyticsConfigurationData
        analyticsEnabled = true
        CaptureLogger.getInstance().enable()
    }

    fun getConfiguration(app: App, fingerSdk: FingerSdk = FingerSdk("4.38.0", "MSC")): Configuration {
        val configuration = Configuration(
            serverUrl = analyticsConfigurationData.serverUrl,
            network = network.toNetwork(),
            licenseInfo = LicenseInfo("", ""),
        )

        // The key travels as an "apikey" request header.
        configuration.headers["apikey"] = analyticsConfigurationData.serverApiKey

        // Each report carries the app info, the SDK description and the logger library under these
        // keys.
        configuration.additionalReportInfo.apply {
            put("app", app)
            put("FingerCaptureSDK", fingerSdk)
            put("loggerLib", LoggerLib())
        }

        return configuration
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun initializeAnalytics(context: Context) {
        // If analytics is disabled here, no logger is created, and a later enableAnalytics only
        // flips flags; initializeAnalytics has to be called again.
        if (!analyticsEnabled) return

        // Repeated calls keep the first logger, so later network or server changes do not affect
        // it.
        if (!this::remoteLogger.isInitialized) {
            remoteLogger = RemoteLogger.newInstance(
                context,
                getConfiguration(AppInfoProvider(context).getAppInfo()),
                FingerLogIdentifier(context),
            )

            val fingerLogger = FingerRemoteLogger(remoteLogger)
            CaptureLogger.getInstance().attachLogger(fingerLogger)
        }
    }

    /**
     * Each constant maps one-to-one onto the logging library's Network value.
     */
    enum class NetworkType {
        DEFAULT {
            override fun toNetwork() = Network.DEFAULT
        },
        WIFI {
            override fun toNetwork() = Network.WIFI
        };

        abstract fun toNetwork(): Network
    }
}
