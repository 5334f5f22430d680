// Stand-in for the plugin core library's feature configurator (vendor library, not served).
package com.dramevik.plugin.core.features.configuration.face

/**
 * Maps plugin files to the model configuration; it holds no settings of its own here.
 */
class FeatureConfigurator {
    /** The face capture part of the configuration. */
    fun faceConfiguration(): FaceConfiguration = FaceConfiguration()
}
