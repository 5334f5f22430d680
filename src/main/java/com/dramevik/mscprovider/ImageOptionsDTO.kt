package com.dramevik.mscprovider

import com.google.gson.annotations.SerializedName

/**
 * Image settings as received in the session settings; resolution reads like "1920x1080".
 */
data class ImageOptionsDTO(
    @SerializedName("compressionRate") val compressionRate: Float,
    @SerializedName("resolution") val resolution: String
)
