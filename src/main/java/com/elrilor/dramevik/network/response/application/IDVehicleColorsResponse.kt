/*
 * Holds the vehicleColors list of VehicleColor entries, left null when the JSON omits that key.
 */
package com.elrilor.dramevik.network.response.application

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json

class IDVehicleColorsResponse(
    @Json(name = "vehicleColors")
    var vehicleColors: List<VehicleColor>? = null
) : IDBaseResponse()
