/*
 * Gson model giving a content type, "video/mp4" by default.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

data class VideoContent(
    @SerializedName("contentType") val contentType: String = "video/mp4"
)
