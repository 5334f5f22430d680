/*
 * Holds the religions list of Religion entries, left null when that JSON key is missing.
 */
package com.elrilor.dramevik.network.response.application

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json

class IDReligionsResponse(
    @Json(name = "religions")
    var religions: List<Religion>? = null
) : IDBaseResponse()
