/*
 * Gson model describing an app by its id, name and version keys.
 */
package com.dramevik.fingercapturesdk

import com.google.gson.annotations.SerializedName

data class App(
        @SerializedName("id") private val id: String,
        @SerializedName("name") private val name: String,
        @SerializedName("version") private val version: String,
)
