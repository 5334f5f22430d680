// Stand-in for the plugin core library's asset naming helper (vendor library, not served).
package com.dramevik.plugin.core.features

import java.io.File

object Assets {
    /**
     * The plugin name of a plugin file: its file name without folder and extension.
     */
    @JvmStatic
    fun datFileNameToPluginName(datFileName: String): String =
        File(datFileName).name.substringBeforeLast('.')
}
