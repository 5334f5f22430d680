package com.dramevik.capturesdk

import com.google.gson.annotations.SerializedName

/**
 * The host application as reported: package id, label, version name and version code.
 */
data class AppInfo(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("version") val version: String?,
    @SerializedName("build") val build: String
)
