package com.dramevik.mscprovider

import com.google.gson.annotations.SerializedName

/**
 * Which side of the document a side rule is for.
 */
data class SideInfo(
    @SerializedName("pageSide") val pageSide: PageSide
)
