/*
 * Holds the shipTypes list of ShipType entries, left null when that JSON key is missing.
 */
package com.elrilor.dramevik.network.response.application

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json

class IDShipTypesResponse(
    @Json(name = "shipTypes")
    var shipTypes: List<ShipType>? = null
) : IDBaseResponse()
