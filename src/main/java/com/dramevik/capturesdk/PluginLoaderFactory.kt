/*
 * Picks and builds the plugin loader for one variant, loading assets through the given Android
 * context. The INIT_BLOCK variant wraps a configuration loader in an InitBlockLoader. Every other
 * variant gets the configuration loader itself, and both paths pass the same variant through.
 */
package com.dramevik.capturesdk

import android.content.Context
import com.dramevik.fingercapturesdk.AndroidPluginAssetLoader
import com.dramevik.plugin.core.features.ConfigurationPluginLoader
import com.dramevik.plugin.core.features.InitBlockLoader
import com.dramevik.plugin.core.features.PluginLoader
import com.dramevik.plugin.core.features.configuration.face.FeatureConfigurator
import com.dramevik.plugin.core.features.validators.PluginVariant

internal class PluginLoaderFactory(
    private val context: Context,
    private val pluginVariant: PluginVariant
) {

    /**
     * Each call builds a new loader with a fresh FeatureConfigurator and AndroidPluginAssetLoader.
     */
    fun createLoader(): PluginLoader {
        return when (pluginVariant) {
            PluginVariant.INIT_BLOCK -> {
                InitBlockLoader(
                    ConfigurationPluginLoader(
                        AndroidPluginAssetLoader(context),
                        FeatureConfigurator(),
                        pluginVariant
                    )
                )
            }
            else -> {
                // Any variant besides INIT_BLOCK, including new ones, lands here without a compile
                // error.
                ConfigurationPluginLoader(
                    AndroidPluginAssetLoader(context),
                    FeatureConfigurator(),
                    pluginVariant
                )
            }
        }
    }
}
