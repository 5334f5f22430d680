/*
 * A log identifier whose id is built from the application's package name on each read, with a
 * fixed version.
 */
package com.dramevik.capturesdk

import android.content.Context
import com.dramevik.logging.model.identifiers.LogIdentifier

internal class AppLogIdentifier(private val context: Context) : LogIdentifier {
    override val id: String
        get() = "SmartSdk-${context.applicationContext.packageName}"
    override val version: String = "1"
}
