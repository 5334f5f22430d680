package com.dramevik.mscprovider

import com.google.gson.annotations.SerializedName

/**
 * Capture rules for one document side: the detections it must have, those it may have, and the
 * side it applies to.
 */
data class DocumentRules(
    @SerializedName("mandatory") val mandatory: List<DetectionType>?,
    @SerializedName("optional") val optional: List<DetectionType>?,
    @SerializedName("sideInfo") val sideInfo: SideInfo
)
