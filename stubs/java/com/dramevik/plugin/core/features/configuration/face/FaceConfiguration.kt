// Stand-in for the plugin core library's face configuration (vendor library, not served).
package com.dramevik.plugin.core.features.configuration.face

/**
 * Face capture settings read from the plugin configuration; no plugin configuration is read here,
 * so artefact detection stays off.
 */
class FaceConfiguration {
    fun getArtefactsEnabled(): Boolean = false
}
