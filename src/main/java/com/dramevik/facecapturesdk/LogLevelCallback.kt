/*
 * Receives log messages from the MSC library through MSCLogCallback.
 */
package com.dramevik.facecapturesdk

import morpho.urt.msc.models.MSCLogCallback

internal class LogLevelCallback(private val logLevel: Int) : MSCLogCallback {

    /**
     * The branch is chosen by the level given at construction, not by the level passed with each
     * message.
     */
    override fun LogCallback(level: Int, message: String) {
        when (logLevel) {
            FaceLogLevel.DEBUG.code -> {
            }
            FaceLogLevel.INFO.code -> {
            }
            FaceLogLevel.WARNING.code -> {
            }
            FaceLogLevel.ERROR.code -> {
            }
        }
    }
}
