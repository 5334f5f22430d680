/*
 * Identifies a user and a vehicle by Long ids, tags them with integer type and transportationType
 * values, and can embed a whole VehicleDetails object.
 */
package com.elrilor.dramevik.network.request

import com.elrilor.dramevik.network.response.home.VehicleDetails
import com.squareup.moshi.Json

class IDVehicleRequest {
    @Json(name = "userId")
    var userId: Long? = null

    @Json(name = "vehicleId")
    var vehicleId: Long? = null

    @Json(name = "type")
    var type: Int? = null

    @Json(name = "transportationType")
    var transportationType: Int? = null

    @Json(name = "vehicleDetails")
    var vehicleDetails: VehicleDetails? = null
}
