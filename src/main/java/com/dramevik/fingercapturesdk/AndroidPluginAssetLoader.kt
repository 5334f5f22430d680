/*
 * Gives the plugin core access to Android app assets through the given Context: it lists a
 * directory, reads an asset into bytes, resolves an app file path and copies an asset into
 * internal storage, with the last three handed to FileExt.
 */
package com.dramevik.fingercapturesdk

import android.content.Context
import com.dramevik.common.capturesdk.core.utils.FileExt
import com.dramevik.plugin.core.features.PluginAssetLoader

class AndroidPluginAssetLoader(private val context: Context) : PluginAssetLoader {

    /**
     * The asset manager can return null for the directory; that case yields an empty list.
     */
    override fun listAvailablePlugins(pluginsDir: String): List<String> =
        context.resources.assets.list(pluginsDir)?.asList() ?: emptyList()

    override fun loadPluginAsset(path: String): ByteArray = FileExt.loadAssetToByteArray(context, path)

    override fun pathOf(asset: String): String = FileExt.getAppFilePath(context, asset)

    override fun prepareAsset(path: String, outputFile: String) {
        FileExt.copyAssetToInternalStorage(context, path, outputFile)
    }
}
