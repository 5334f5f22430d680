package com.dramevik.fingercapturesdk

import android.content.Context
import com.dramevik.logging.model.identifiers.LogIdentifier

/**
 * Names the finger capture SDK of the host application as the source of the analytics reports.
 */
internal class FingerLogIdentifier(private val context: Context) : LogIdentifier {
    override val id: String
        get() = "FingerCaptureSdk-${context.applicationContext.packageName}"
    override val version: String
        get() = "1"
}
