/*
 * Reads the same isExists integer key as the applicant check, as a nullable Int beside base
 * fields.
 */
package com.elrilor.dramevik.network.response.application

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json

data class IDTravelDocResponse(
    @Json(name = "isExists")
    var isExists: Int?
) : IDBaseResponse()
