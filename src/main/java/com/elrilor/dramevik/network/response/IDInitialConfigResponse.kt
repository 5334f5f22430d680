/*
 * Adds a nullable list of IDConfigurationData to the response field inherited from IDBaseResponse.
 */
package com.elrilor.dramevik.network.response

import com.squareup.moshi.Json

class IDInitialConfigResponse(
    @Json(name = "configurations")
    var configurations: List<IDConfigurationData>? = null
) : IDBaseResponse()
