/*
 * Maps the lowercase landborder JSON key onto an IDLandBorder list, left null when that key is
 * absent.
 */
package com.elrilor.dramevik.network.response.application

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json

class IDLandborderResponse(
    @Json(name = "landborder")
    var landborder: List<IDLandBorder>? = null
) : IDBaseResponse()
