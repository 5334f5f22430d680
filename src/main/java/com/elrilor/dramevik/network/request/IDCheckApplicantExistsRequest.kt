/*
 * JSON payload pairing a nationality with a document number, on top of whatever IDBaseRequest
 * contributes.
 */
package com.elrilor.dramevik.network.request

import com.squareup.moshi.Json

class IDCheckApplicantExistsRequest : IDBaseRequest() {
    @Json(name = "nationality")
    var nationality: String? = null
    @Json(name = "documentNumber")
    var documentNumber: String? = null
}
