/*
 * Builds two configuration loaders over Android assets, each with a new feature configurator. The
 * finger variant is returned directly, and the init-block variant is wrapped in an
 * InitBlockLoader. Every call creates new instances.
 */
package com.dramevik.fingercapturesdk

import android.content.Context
import com.dramevik.plugin.core.features.ConfigurationPluginLoader
import com.dramevik.plugin.core.features.InitBlockLoader
import com.dramevik.plugin.core.features.configuration.face.FeatureConfigurator
import com.dramevik.plugin.core.features.validators.PluginVariant

/**
 * Creates loaders for the finger and init block plugins
 */
class PluginLoaderFactory(private val context: Context) {

	fun createConfigLoader(): ConfigurationPluginLoader {
		return ConfigurationPluginLoader(
			AndroidPluginAssetLoader(context),
			FeatureConfigurator(),
			PluginVariant.FINGER
		)
	}

	fun createInitBlockLoader() = InitBlockLoader(ConfigurationPluginLoader(
			AndroidPluginAssetLoader(context),
			FeatureConfigurator(),
			PluginVariant.INIT_BLOCK
	))
}
