package com.elrilor.dramevik.network.request

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Fields most requests share. Unset fields are left out of the JSON.
 */
open class IDBaseRequest : Serializable {
    @Json(name = "email")
    var email: String? = null

    @Json(name = "preferredLanguage")
    var preferredLanguage: String? = null

    @Json(name = "viewable")
    var viewable: Int? = null
}
