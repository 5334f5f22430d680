/*
 * Holds the maritalStatuses list of MaritalStatus entries, left null when the JSON omits that key.
 */
package com.elrilor.dramevik.network.response.application

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json

class IDMaritalStatusesResponse(
    @Json(name = "maritalStatuses")
    var maritalStatuses: List<MaritalStatus>? = null
) : IDBaseResponse()
