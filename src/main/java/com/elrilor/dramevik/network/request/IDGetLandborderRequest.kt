/*
 * Adds a single crossingThru string to the fields inherited from IDBaseRequest.
 */
package com.elrilor.dramevik.network.request

import com.squareup.moshi.Json

class IDGetLandborderRequest : IDBaseRequest() {
    @Json(name = "crossingThru")
    var crossingThru: String? = null
}
