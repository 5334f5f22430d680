package com.elrilor.dramevik.network.response.application

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * One entry of a lookup list; id 999 stands for "Other", entered as free text.
 */
class Event(
    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "name")
    var name: String? = null
) : Serializable
