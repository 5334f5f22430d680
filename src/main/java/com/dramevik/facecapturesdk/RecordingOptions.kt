/*
 * Recording settings read by Gson; only the bit rate may be null.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

data class RecordingOptions(
    @SerializedName("bitsPerSecond")
    val bitsPerSecond: Long?,
    @SerializedName("fps")
    val fps: Int,
    @SerializedName("resolution")
    val resolution: String
)
