/*
 * Maps the server's applicationId and transactionId JSON keys onto nullable strings, alongside
 * whatever IDBaseResponse carries.
 */
package com.elrilor.dramevik.network.response.application

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json

data class IDAddApplicationResponse(
    @Json(name = "applicationId")
    var applicationId: String?,
    @Json(name = "transactionId")
    var transactionId: String?,
) : IDBaseResponse()
