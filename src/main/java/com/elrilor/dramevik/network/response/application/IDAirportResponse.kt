/*
 * Holds the Moshi-decoded airports list of IDLandBorder items, left null when that key is absent.
 */
package com.elrilor.dramevik.network.response.application

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json

class IDAirportResponse(
    @Json(name = "airports")
    var airports: List<IDLandBorder>? = null
) : IDBaseResponse()
