/*
 * Creates a remote logger from the app's feature assets and platform details and installs it into
 * AnalyticsLogger. updateConfiguration only reaches a logger that is already installed, so it has
 * an effect only after initLogging. network and analyticsConfig are read each time a configuration
 * is built, so changes to them apply on the next init or update.
 */
package com.dramevik.capturesdk

import android.content.Context
import com.dramevik.logging.Configuration
import com.dramevik.logging.RemoteLogger
import com.dramevik.smartsdk.analytics.AnalyticsConfigurationData
import com.jalravik.mph_bio_sdk.android.sdk.Network

object LoggingBootstrap {
  var network = Network.DEFAULT
  var loggingEnabled = true
  var analyticsConfig: AnalyticsConfigurationData = AnalyticsConfigurationData.EuServer()

  fun initLogging(context: Context) {
    if (loggingEnabled) {
      val remoteLogger = RemoteLogger.newInstance(context, buildConfiguration(context), AppLogIdentifier(context))
      val adapter = RemoteLoggerAdapter(remoteLogger)
      // Installation happens only once; a later call still builds a new RemoteLogger but leaves
      // the installed one in place.
      if (!AnalyticsLogger.loggingEnabled) {
        AnalyticsLogger.logger = adapter
        AnalyticsLogger.loggingEnabled = true
        if (AnalyticsLogger.loggingEnabled) {
          AnalyticsLogger.logger.log(AnalyticsLogger.LoggerInitEvent, AnalyticsLogger.LoggerInitData)
        }
      }
    }
  }

  fun buildConfiguration(context: Context): Configuration {
    val features = context.resources.assets.list("feature_configuration").orEmpty().asList()
    return AnalyticsLogger.instance.createConfiguration(network, analyticsConfig, features, PlatformInfoReader.read(context))
  }

  fun updateConfiguration(context: Context) {
    if (loggingEnabled) {
      val adapter = if (AnalyticsLogger.loggingEnabled) AnalyticsLogger.logger else null
      adapter?.let {
        (it as RemoteLoggerAdapter).remoteLogger.updateConfiguration(buildConfiguration(context))
      }
    }
  }
}
