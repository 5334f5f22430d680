/*
 * Gson model pairing a hash with an optional version.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

data class VideoRecord(
    @SerializedName("hash") val hash: String,
    @SerializedName("version") val version: String?
)
