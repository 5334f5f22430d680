/*
 * Receives log messages from the MSC library through MSCLogCallback.
 */
package com.dramevik.fingercapturesdk

import morpho.urt.msc.models.MSCLogCallback

internal class LogLevelAdapter(private val logLevel: Int) : MSCLogCallback {

    /**
     * Branches on the level set at construction, and the per-message level is not read.
     */
    override fun LogCallback(level: Int, message: String) {
        when (logLevel) {
            FingerLogLevel.DEBUG.code -> {}
            FingerLogLevel.INFO.code -> {}
            FingerLogLevel.WARNING.code -> {}
            FingerLogLevel.ERROR.code -> {}
        }
    }
}
