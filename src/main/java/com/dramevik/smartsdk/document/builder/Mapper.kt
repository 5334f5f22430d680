/*
 * Converts a DocumentCaptureMode into the configuration type the options expect by looking its
 * constant up by name among all DocumentCaptureMode values; a name not found raises
 * IllegalArgumentException.
 */
package com.dramevik.smartsdk.document.builder

import com.dramevik.plugin.core.features.configuration.document.DocumentCaptureMode
import com.dramevik.plugin.core.features.configuration.document.DocumentCaptureModeConfiguration

object Mapper {
    /**
     * Computed once, when the object is first used.
     */
    private val documentCaptureModeNames = DocumentCaptureMode.values().map { it.name }
    fun toDocumentCaptureConfiguration(mode: DocumentCaptureMode): DocumentCaptureModeConfiguration {
        val name = mode.name

        if (!documentCaptureModeNames.contains(name)) {
            throw IllegalArgumentException("No ${mode.name} mode available.")
        }

        return DocumentCaptureMode.valueOf(name)
    }
}
