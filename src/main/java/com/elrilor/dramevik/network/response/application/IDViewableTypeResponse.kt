/*
 * Maps viewableScanTypes onto a nullable ViewableScanType list, and data class equality compares
 * only that list, not base fields.
 */
package com.elrilor.dramevik.network.response.application

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json

data class IDViewableTypeResponse(
    @Json(name = "viewableScanTypes")
    var viewableScanTypes: List<ViewableScanType>?
) : IDBaseResponse()
