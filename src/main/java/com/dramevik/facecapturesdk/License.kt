/*
 * Gson-mapped license record that pairs a profile id with a version string.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

data class License(
    @SerializedName("profileId")
    val profileId: String,
    @SerializedName("version")
    val version: String
)
