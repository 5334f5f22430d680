/*
 * Builds the objects a finger capture needs from one Context. createCaptureSession combines
 * several parts into one FingerCaptureSession: a CaptureStarter, and a PluginBlockLoader fed by
 * the init-block and configuration loaders with an RtBufferConverter. It also adds an MSCEngine, a
 * metadata provider, an RtvReplay over the default shared preferences and a torch controller. The
 * PluginLoaderFactory it needs comes from createPluginLoaderProvider, and the analytics logger is
 * set up by its own call.
 */
package com.dramevik.fingercapturesdk

import android.content.Context
import android.content.pm.PackageManager
import android.preference.PreferenceManager
import com.dramevik.capture.finger.api.UseCase
import com.dramevik.capture.finger.wrapper.analytics.AnalyticsSettings
import com.dramevik.capture.finger.wrapper.analytics.CaptureLogger
import com.dramevik.common.capturesdk.core.engine.MSCEngine
import com.dramevik.common.capturesdk.core.engine.diagnostics.RtvReplay
import com.dramevik.common.capturesdk.core.engine.provider.BiometryMSCEngineProvider

/**
 * Class responsible for creating instances of MscPreviewController and CaptureLogger.
 */
internal class FingerCaptureFactory(
    private val context: Context
) {

    fun createCaptureSession(
        aggregator: FingerCaptureListener,
        pluginLoaderProvider: PluginLoaderFactory,
        useCase: UseCase
    ): MscPreviewController {
        // Every call builds new instances, so two sessions from one factory share none of these
        // objects, only the Context.
        val starter = CaptureStarter(aggregator, useCase)

        val initBlockLoader = pluginLoaderProvider.createInitBlockLoader()
        val configurationPluginLoader = pluginLoaderProvider.createConfigLoader()

        val bufferConverter = RtBufferConverter()
        val pluginBlockLoader = PluginBlockLoader(initBlockLoader, configurationPluginLoader, bufferConverter)

        val engineProvider = BiometryMSCEngineProvider()
        val engine = MSCEngine(engineProvider)

        val metadataProvider = DefaultMetadataProvider()

        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val rtvReplay = RtvReplay(preferences)
        val torchController = TorchControllerImpl()

        return FingerCaptureSession(
            context, starter, pluginBlockLoader, engine, metadataProvider, rtvReplay, torchController
        )
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun initAnalyticsLogger(): CaptureLogger {
        // Analytics is initialized before the logger singleton is fetched; the declared
        // NameNotFoundException passes on to the caller.
        AnalyticsSettings.initializeAnalytics(context)
        return CaptureLogger.getInstance()
    }

    fun createPluginLoaderProvider(): PluginLoaderFactory = PluginLoaderFactory(context)
}
