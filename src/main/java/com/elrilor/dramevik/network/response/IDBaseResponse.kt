/*
 * Open base class that gives each subclass a nullable IDResponse under the response key.
 */
package com.elrilor.dramevik.network.response

import com.squareup.moshi.Json

import java.io.Serializable

open class IDBaseResponse : Serializable {
    @Json(name = "response")
    var response: IDResponse? = null
}
