/*
 * Holds the vehicleTypes list of VehicleType entries, left null when the JSON omits that key.
 */
package com.elrilor.dramevik.network.response.application

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json

class IDVehicleTypesResponse(
    @Json(name = "vehicleTypes")
    var vehicleTypes: List<VehicleType>? = null
) : IDBaseResponse()
