/*
 * Wraps the server's currentDate as a raw nullable string, with no date parsing done here.
 */
package com.elrilor.dramevik.network.response.application

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json

data class IDCurrentDateResponse(
    @Json(name = "currentDate")
    var currentDate: String?
) : IDBaseResponse()
