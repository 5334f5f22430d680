/*
 * Adds a nullable vehicles list, from JSON key vehicles, to the IDBaseResponse fields.
 */
package com.elrilor.dramevik.network.response.home

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json

class IDGetAllVehicleResponse(
    @Json(name = "vehicles")
    var vehicles: List<VehicleDetails>? = null) : IDBaseResponse()
