/*
 * Holds the process-wide analytics switch and server settings, and turns them into a remote
 * logger. Callers set state through enableAnalytics or disableAnalytics. initializeAnalytics then
 * reads that state, builds a Configuration through getConfiguration, caches the RemoteLogger and
 * hands it to AnalyticsLogger wrapped in FaceRemoteLogger. Order matters: the logger is built only
 * once, so network or server changes made after the first enabled initializeAnalytics call never
 * reach it.
 */
package com.dramevik.capture.face.wrapper.analytics

import android.content.Context
import com.dramevik.facecapturesdk.AnalyticsLogger
import com.dramevik.facecapturesdk.AppInfo
import com.dramevik.facecapturesdk.AppInfoProvider
import com.dramevik.facecapturesdk.DeviceInfo
import com.dramevik.facecapturesdk.FaceRemoteLogger
import com.dramevik.facecapturesdk.FaceSdkInfo
import com.dramevik.facecapturesdk.License
import com.dramevik.facecapturesdk.LicenseInfoProvider
import com.dramevik.facecapturesdk.LoggerLib
import com.dramevik.logging.Configuration
import com.dramevik.logging.RemoteLogger
import com.dramevik.logging.model.LicenseInfo
import com.dramevik.logging.network.Network

/**
 * Contains information on whether Face Capture SDK analytics are enabled or disabled.
 */
object AnalyticsSettings {
    /**
     * Set on the first initializeAnalytics call made while analytics are enabled. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var remoteLogger: RemoteLogger

    /**
     * Each constant overrides toNetwork to map the public choice onto the logging library's
     * Network value.
     */
    enum class NetworkType {
        DEFAULT {
            override fun toNetwork(): Network = Network.DEFAULT
        },
        WIFI {
            override fun toNetwork(): Network = Network.WIFI
        };

        abstract fun toNetwork(): Network
    }

    private var network = NetworkType.DEFAULT
    private var analyticsConfigurationData: AnalyticsConfigurationData = AnalyticsConfigurationData.FixedConfigurationData(
        "https://analytics.example/api/",
        "YOUR_ANALYTICS_API_KEY"
    )
    private var analyticsEnabled = true

    /**
     * Disables analytics for Face Capture SDK.
     */
    fun disableAnalytics() {
        // Also switches AnalyticsLogger off at once; only a later initializeAnalytics call turns
        // logging back on.
        analyticsEnabled = false
        AnalyticsLogger.disable()
    }

    /**
     * Enables analytics for Face Capture SDK.
     *
     * @param network defines network, via which analytics could be sent.
     * @param analyticsConfigurationData determines specific configuration for analytics sending
     */
    fun enableAnalytics(network: NetworkType, analyticsConfigurationData: AnalyticsConfigurationData) {
        this.network = network
        this.analyticsConfigurationData = analyticsConfigurationData
        // Only records the settings; AnalyticsLogger stays as it is until initializeAnalytics
        // runs.
        analyticsEnabled = true
    }

    fun getConfiguration(
        app: AppInfo,
        licenceInfo: LicenseInfo,
        faceSdk: FaceSdkInfo = FaceSdkInfo("4.38.0", "MSC")
    ): Configuration {
        val configuration = Configuration(analyticsConfigurationData.serverUrl, network = network.toNetwork(), licenseInfo = licenceInfo)
        // The API key travels as a request header named apikey; the entries below become metadata
        // attached to reports.
        configuration.headers["apikey"] = analyticsConfigurationData.serverApiKey
        configuration.additionalReportInfo["app"] = app
        configuration.additionalReportInfo["FaceCaptureSDK"] = faceSdk
        // The license entry is built from the licenseInfo stored on the new Configuration.
        configuration.additionalReportInfo["license"] =
            License(configuration.licenseInfo.profileId, configuration.licenseInfo.version)
        configuration.additionalReportInfo["loggerLib"] = LoggerLib()
        return configuration
    }

    fun initializeAnalytics(context: Context, licenceProfile: String) {
        // When analytics are disabled, it returns before creating or enabling anything.
        if (!analyticsEnabled) return
        if (!(::remoteLogger.isInitialized)) {
            remoteLogger = RemoteLogger.newInstance(
                context,
                getConfiguration(AppInfoProvider(context).readAppInfo(), LicenseInfoProvider(licenceProfile).createLicenseInfo()),
                DeviceInfo(context)
            )
        }

        AnalyticsLogger.enable(FaceRemoteLogger(remoteLogger))
    }
}
