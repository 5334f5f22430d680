// Stand-in for the plugin core library's asset access type (vendor library, not served).
package com.dramevik.plugin.core.features

/**
 * Where the plugin loaders find the bundled plugin files.
 */
interface PluginAssetLoader {
    /** Names of the plugin files in [pluginsDir]. */
    fun listAvailablePlugins(pluginsDir: String): List<String>

    /** The whole content of the plugin file at [path]. */
    fun loadPluginAsset(path: String): ByteArray

    /** The file path of [asset] once prepared. */
    fun pathOf(asset: String): String

    /** Makes the plugin file at [path] readable as the regular file [outputFile]. */
    fun prepareAsset(path: String, outputFile: String)
}
