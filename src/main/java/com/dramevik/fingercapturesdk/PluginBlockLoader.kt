/*
 * Supplies plugin data to the capture session. The session id is the init-block loader's plugin
 * asset path, and the buffers are the configuration loader's plugins converted to RTBuffer.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.plugin.core.features.ConfigurationPluginLoader
import com.dramevik.plugin.core.features.InitBlockLoader
import morpho.urt.msc.models.RTBuffer

/**
 * Loads algorithm plugins using [ConfigurationPluginLoader]
 */
internal class PluginBlockLoader(
  private val pluginAssetProvider: InitBlockLoader?,
  private val datFileConfigurationPluginLoader: ConfigurationPluginLoader,
  private val configurationPluginConverter: RtBufferConverter,
) : FingerCaptureData {
  /**
   * A missing init-block loader or a null path gives an empty string rather than an error.
   */
  override fun getSessionId(): String = pluginAssetProvider?.providePluginAssetPath().orEmpty()
  override fun getBuffers(): Array<RTBuffer> {
    return datFileConfigurationPluginLoader.loadPlugins(configurationPluginConverter)
  }
}
