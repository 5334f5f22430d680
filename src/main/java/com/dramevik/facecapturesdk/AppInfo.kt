/*
 * Gson-mapped record of an app's id, display name and version, with a compact custom string form.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

data class AppInfo(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("version")
    val version: String
) {

    override fun toString(): String = "App(id=$id, name=$name, version=$version)"
}
