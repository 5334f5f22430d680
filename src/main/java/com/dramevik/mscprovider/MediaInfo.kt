/*
 * Holds optional front, back and video media descriptors, each defaulting to null, under Gson's
 * JSON key names.
 */
package com.dramevik.mscprovider

import com.google.gson.annotations.SerializedName

internal data class MediaInfo(
    @SerializedName("front") private val front: MediaPart? = null,
    @SerializedName("back") private val back: MediaPart? = null,
    @SerializedName("videoRecord") private val videoRecord: MediaPart? = null
)
