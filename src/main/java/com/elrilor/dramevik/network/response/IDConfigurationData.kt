/*
 * A single name and value string pair; IDInitialConfigResponse receives a list of these.
 */
package com.elrilor.dramevik.network.response

import com.squareup.moshi.Json

import java.io.Serializable

data class IDConfigurationData(
    @Json(name = "name")
    var name: String? = null,

    @Json(name = "value")
    var value: String? = null
) : Serializable
