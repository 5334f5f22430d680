package com.dramevik.mscprovider

import com.google.gson.annotations.SerializedName

/**
 * Capture timeouts as received in the session settings.
 */
data class CaptureOptionsDTO(
    @SerializedName("captureSideTimeout") val captureSideTimeout: Int,
    @SerializedName("swapDocumentTimeout") val swapDocumentTimeout: Int
)
