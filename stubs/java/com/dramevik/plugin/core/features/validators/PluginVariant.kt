// Stand-in for the plugin core library's plugin variant type (vendor library, not served).
package com.dramevik.plugin.core.features.validators

/**
 * The kind of capture a set of plugins is loaded for.
 */
enum class PluginVariant { FACE, FINGER, INIT_BLOCK }
