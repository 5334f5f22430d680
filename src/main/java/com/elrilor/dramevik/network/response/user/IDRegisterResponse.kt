/*
 * Moshi maps the registration reply's userId key onto a nullable Int.
 */
package com.elrilor.dramevik.network.response.user

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json

class IDRegisterResponse(
    @Json(name = "userId")
    var userId: Int? = null
) : IDBaseResponse()
