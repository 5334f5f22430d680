/*
 * Holds the vehicleModels list of VehicleModel entries, left null when the JSON omits that key.
 */
package com.elrilor.dramevik.network.response.application

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json

class IDVehicleModelsResponse(
    @Json(name = "vehicleModels")
    var vehicleModels: List<VehicleModel>? = null
) : IDBaseResponse()
