package com.dramevik.facecapturesdk

import android.content.Context
import com.dramevik.logging.model.identifiers.LogIdentifier

/**
 * Identifies the face capture SDK of this application as the source of the analytics reports.
 */
internal class DeviceInfo(private val context: Context) : LogIdentifier {
    override val id: String
        get() = "FaceCaptureSdk-${context.applicationContext.packageName}"
    override val version: String
        get() = "1"
}
