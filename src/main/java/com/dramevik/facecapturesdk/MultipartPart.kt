package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

/**
 * The SDK parameters sent when preparing the liveness metadata: the content of the video to record.
 */
data class MultipartPart(
    @SerializedName("video") val video: VideoContent
)
