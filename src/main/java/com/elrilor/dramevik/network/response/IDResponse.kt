/*
 * Holds an integer status and a description string; IDBaseResponse wraps it, so any response
 * subclass can carry one.
 */
package com.elrilor.dramevik.network.response

import com.squareup.moshi.Json

import java.io.Serializable

data class IDResponse(
    @Json(name = "status")
    var status: Int? = null,

    @Json(name = "responseDescription")
    var responseDescription: String? = null
) : Serializable
