/*
 * Wraps a reply carrying one vehicleDetails object decoded into VehicleDetails; because this
 * wrapper is Serializable, VehicleDetails must be Serializable for the whole reply to serialize.
 */
package com.elrilor.dramevik.network.response.home

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json
import java.io.Serializable

class IDVehicleDetailsResponse : IDBaseResponse(), Serializable {
    //region class properties
    @Json(name = "vehicleDetails")
    var vehicleDetails: VehicleDetails? = null
    //endregion
}
