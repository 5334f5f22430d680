package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

/**
 * Version and provider of the face capture SDK, reported with the analytics.
 */
data class FaceSdkInfo(
    @SerializedName("version") val version: String,
    @SerializedName("provider") val provider: String
)
