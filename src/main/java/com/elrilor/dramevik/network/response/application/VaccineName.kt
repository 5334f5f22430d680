package com.elrilor.dramevik.network.response.application

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * One vaccine of the lookup list. Its name is shown as is, so it is never null.
 */
class VaccineName(
    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "name")
    var name: String = ""
) : Serializable
