/*
 * Supplies FaceCaptureData from plugin loaders. The session id comes from the init block's asset
 * path, and the on/off state comes from the face configuration's artefacts flag. The images are
 * plugin RTBuffers loaded through the converter.
 */
package com.dramevik.facecapturesdk

import com.dramevik.plugin.core.features.ConfigurationPluginLoader
import com.dramevik.plugin.core.features.InitBlockLoader
import morpho.urt.msc.models.RTBuffer

class PluginSource(private val initBlockLoader: InitBlockLoader?,
                   private val datFileConfigurationPluginLoader: ConfigurationPluginLoader,
                   private val configurationPluginConverter: RTBufferConverter) : FaceCaptureData {

    /**
     * Falls back to an empty string when there is no init block loader or it provides no path.
     */
    override fun getSessionId(): String =
        initBlockLoader?.providePluginAssetPath() ?: ""

    override fun getEventType(): OnOffState =
        when (datFileConfigurationPluginLoader.configurator().faceConfiguration().getArtefactsEnabled()){
            false -> OnOffState.OFF
            true -> OnOffState.ON
        }

    override fun getImages(): Array<out RTBuffer> =
        datFileConfigurationPluginLoader.loadPlugins(configurationPluginConverter)
}
