package com.dramevik.facecapturesdk

import com.dramevik.plugin.core.features.ConfigurationPluginLoader
import com.dramevik.plugin.core.features.InitBlockLoader
import morpho.urt.msc.models.RTBuffer

class PluginSource(private val initBlockLoader: InitBlockLoader?,
                   private val datFileConfigurationPluginLoader: ConfigurationPluginLoader,
                   private val configurationPluginConverter: RTBufferConverter) : FaceCaptureData {

    /**
     * Empty when there is no init block loader, which PluginLoaderFactory returns for a
     * RemoteUseCase.
     */
    override val sessionId: String
        get() = initBlockLoader?.providePluginAssetPath() ?: ""

    /**
     * Reads the artefacts flag again on every access.
     */
    override val eventType: OnOffState
        get() = when (datFileConfigurationPluginLoader.configurator().faceConfiguration().getArtefactsEnabled()){
            false -> OnOffState.OFF
            true -> OnOffState.ON
        }

    override val images: Array<out RTBuffer>
        get() = datFileConfigurationPluginLoader.loadPlugins(configurationPluginConverter) as Array<out RTBuffer>
}
