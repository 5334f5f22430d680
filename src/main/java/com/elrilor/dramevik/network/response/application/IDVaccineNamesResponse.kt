/*
 * Maps the vaccines JSON key onto a VaccineName list, left null when that key is absent.
 */
package com.elrilor.dramevik.network.response.application

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json

class IDVaccineNamesResponse(
    @Json(name = "vaccines")
    var vaccines: List<VaccineName>? = null
) : IDBaseResponse()
