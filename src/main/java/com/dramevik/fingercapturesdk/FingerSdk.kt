package com.dramevik.fingercapturesdk

import com.google.gson.annotations.SerializedName

/**
 * Information about the finger SDK
 *
 * @property version  | version of the SDK
 * @property provider | provider of the SDK
 */

data class FingerSdk(
        @SerializedName("version") private val version: String = "4.38.0",
        @SerializedName("provider") private val provider: String = "MSC"
)
