/*
 * Carries the isExists flag as a nullable integer, not a boolean, on top of base response fields.
 */
package com.elrilor.dramevik.network.response.application

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json

data class IDCheckApplicantExistsResponse(
    @Json(name = "isExists")
    var isExists: Int?
) : IDBaseResponse()
