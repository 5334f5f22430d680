package com.dramevik.mscprovider

import com.google.gson.annotations.SerializedName

/**
 * Where the session uploads go: server endpoint, access token and upload path.
 */
data class ConfigInfo(
    @SerializedName("endpoint") val endpoint: String,
    @SerializedName("token") val token: String,
    @SerializedName("path") val path: String
)
