/*
 * Extends IDBaseResponse with a nullable countries list that Moshi reads from the countries key.
 */
package com.elrilor.dramevik.network.response.nationality

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json

class IDCountryListResponse(@Json(name = "countries") var countries: List<IDNationalitiesData>? = null) :
    IDBaseResponse()
