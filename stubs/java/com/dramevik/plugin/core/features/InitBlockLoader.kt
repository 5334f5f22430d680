// Stand-in for the plugin core library's init block loader (vendor library, not served).
package com.dramevik.plugin.core.features

import java.io.File

/**
 * Gives the engine the init block plugin as a regular file.
 */
class InitBlockLoader(private val loader: ConfigurationPluginLoader) : PluginLoader {

    override fun providePluginAssetsPaths(): List<String> = loader.providePluginAssetsPaths()

    /**
     * Copies the first plugin file found out of the assets and returns the copy's path.
     *
     * @throws NoSuchElementException when no plugin file is bundled.
     */
    fun providePluginAssetPath(): String {
        val asset = providePluginAssetsPaths().first()
        val fileName = File(asset).name
        loader.context.prepareAsset(asset, fileName)
        return loader.context.pathOf(fileName)
    }
}
