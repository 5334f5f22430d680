package com.dramevik.mscprovider

import com.google.gson.annotations.SerializedName

/**
 * Video recording settings as received in the session settings; resolution reads like
 * "1280x720".
 */
data class RecordingOptionsDTO(
    @SerializedName("frameRate") val frameRate: Int,
    @SerializedName("bitrate") val bitrate: Int,
    @SerializedName("resolution") val resolution: String
)
