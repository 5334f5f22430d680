/*
 * Per-frame ESF quality scores mapped by Gson. The JSON keys esf_pri, esf_sec and ts map to the
 * renamed fields, and the other fields use their own names. corners and eyes may be null.
 */
package com.dramevik.mscprovider

import com.google.gson.annotations.SerializedName

data class EsfFrameInfo(
    @SerializedName(value = "esf_pri")
    val primaryScore: Int,

    @SerializedName(value = "esf_sec")
    val secondaryScore: Int,

    @SerializedName(value = "ts")
    val timestamp: Long,

    val integrity: Double,
    val sharpness: Double,
    val reflect: Double,
    val lowlight: Double,
    val occupancy: Double,
    val dpi: Double,
    val straight: Double,
    val corners: Corners?,
    val eyes: Eyes?
)
