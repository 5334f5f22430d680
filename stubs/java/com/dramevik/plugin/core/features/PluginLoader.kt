// Stand-in for the plugin core library's loader type (vendor library, not served).
package com.dramevik.plugin.core.features

/**
 * Finds the plugin files a capture needs.
 */
interface PluginLoader {
    /** Paths of the plugin files found, in listing order. */
    fun providePluginAssetsPaths(): List<String>
}
