/*
 * Builds the plugin loaders a capture session needs from the app context and the use case. Both
 * loaders are built the same way, from an Android plugin asset loader and a fresh
 * FeatureConfigurator, and differ only in their plugin variant. Each call creates new loader
 * instances rather than reusing earlier ones.
 */
package com.dramevik.facecapturesdk

import android.content.Context
import com.dramevik.capture.face.api.RemoteUseCase
import com.dramevik.capture.face.api.UseCase
import com.dramevik.fingercapturesdk.AndroidPluginAssetLoader
import com.dramevik.plugin.core.features.ConfigurationPluginLoader
import com.dramevik.plugin.core.features.InitBlockLoader
import com.dramevik.plugin.core.features.configuration.face.FeatureConfigurator
import com.dramevik.plugin.core.features.validators.PluginVariant

class PluginLoaderFactory(
    private val context: Context,
    private val useCase: UseCase
) {

    /**
     * Remote use cases get no init block loader, so callers must handle null; PluginSource, for
     * example, then reports an empty session id.
     */
    fun createInitBlockLoader(): InitBlockLoader? {
        return when (useCase) {
            is RemoteUseCase -> null
            else -> InitBlockLoader(
                ConfigurationPluginLoader(
                    AndroidPluginAssetLoader(context),
                    FeatureConfigurator(),
                    PluginVariant.INIT_BLOCK
                )
            )
        }
    }

    fun createConfigurationPluginLoader(): ConfigurationPluginLoader {
        return ConfigurationPluginLoader(
            AndroidPluginAssetLoader(context),
            FeatureConfigurator(),
            PluginVariant.FACE
        )
    }
}
