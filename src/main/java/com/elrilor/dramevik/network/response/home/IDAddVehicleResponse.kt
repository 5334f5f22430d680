/*
 * Adds a nullable vehicleId, from JSON key vehicleId, to the IDBaseResponse fields.
 */
package com.elrilor.dramevik.network.response.home

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json

class IDAddVehicleResponse : IDBaseResponse() {
    @Json(name = "vehicleId")
    var vehicleId: String? = null
}
