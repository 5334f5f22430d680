package com.elrilor.dramevik.network.response.application

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * One entry of the airport or land-border lists.
 */
class IDLandBorder(
    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "name")
    var name: String? = null
) : Serializable
