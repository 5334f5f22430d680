/*
 * Gson model naming the logging library version, serialized under the key version.
 */
package com.dramevik.fingercapturesdk

import com.google.gson.annotations.SerializedName

internal data class LoggerLib(
        @SerializedName("version") private val version: String = "1.0.8",
)
