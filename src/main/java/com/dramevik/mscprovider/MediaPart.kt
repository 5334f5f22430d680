/*
 * Describes one media item by hash, content type and an optional version, using Gson's JSON key
 * names.
 */
package com.dramevik.mscprovider

import com.google.gson.annotations.SerializedName

data class MediaPart(
    @SerializedName("hash") private val hash: String,
    @SerializedName("contentType") private val contentType: String,
    @SerializedName("version") private val version: String?
)
