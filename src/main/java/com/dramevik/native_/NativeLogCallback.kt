/*
 * Forwards every MSCLogCallback log level and message, unchanged, to a Kotlin listener lambda.
 */
package com.dramevik.native_

import morpho.urt.msc.models.MSCLogCallback

class NativeLogCallback(private val listener: (level: Int, message: String) -> Unit) :
    MSCLogCallback {
    override fun LogCallback(logLevel: Int, logInformation: String) {
        listener.invoke(logLevel, logInformation)
    }
}
