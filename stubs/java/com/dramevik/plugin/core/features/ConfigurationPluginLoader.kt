// Stand-in for the plugin core library's configuration plugin loader (vendor library, not served).
package com.dramevik.plugin.core.features

import com.dramevik.plugin.core.features.configuration.face.FeatureConfigurator
import com.dramevik.plugin.core.features.validators.PluginVariant

/**
 * Loads the plugin files bundled under [PLUGINS_DIR]. Which files belong to which [variant] is the
 * real library's rule, not known here: every plugin file found is used.
 */
class ConfigurationPluginLoader(
    val context: PluginAssetLoader,
    val modelConfigMapper: FeatureConfigurator,
    val variant: PluginVariant
) : PluginLoader {

    fun configurator(): FeatureConfigurator = modelConfigMapper

    override fun providePluginAssetsPaths(): List<String> =
        context.listAvailablePlugins(PLUGINS_DIR).map { "$PLUGINS_DIR/$it" }

    /**
     * Reads every plugin file and converts them all at once, in listing order.
     */
    fun <T> loadPlugins(converter: FeatureDataConverter<T>): Array<T> =
        converter.convertFeaturesData(
            providePluginAssetsPaths().map { context.loadPluginAsset(it) }.toTypedArray()
        )

    companion object {
        const val PLUGINS_DIR = "feature_configuration"
    }
}
