/*
 * Gson-mapped video record URL with its ttl; the ttl is private, so outside code sees it only
 * through toString and equality.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

data class RecordingUrls(
    @SerializedName("videoRecord")
    var videoRecord: String,
    @SerializedName("ttl")
    private var ttl: Int
) {

    override fun toString(): String = "Urls(videoRecord=$videoRecord, ttl=$ttl)"
}
