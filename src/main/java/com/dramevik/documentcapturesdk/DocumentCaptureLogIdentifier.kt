/*
 * Log identity for this SDK, recomputed on each read from the application context.
 */
package com.dramevik.documentcapturesdk

import android.content.Context
import com.dramevik.logging.model.identifiers.LogIdentifier

internal class DocumentCaptureLogIdentifier(
    private val context: Context
) : LogIdentifier {
    /**
     * For example, package com.example.app yields DocumentCaptureSdk-com.example.app.
     */
    override val id: String
        get() = "DocumentCaptureSdk-${context.applicationContext.packageName}"
    override val version: String
        get() = "1"

}
