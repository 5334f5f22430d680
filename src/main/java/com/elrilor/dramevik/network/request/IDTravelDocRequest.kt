/*
 * Extends IDBaseRequest with documentNumber, nationality and transactionId strings, each null
 * until a caller assigns it.
 */
package com.elrilor.dramevik.network.request

import com.squareup.moshi.Json

class IDTravelDocRequest : IDBaseRequest() {
    @Json(name = "documentNumber")
    var documentNumber: String? = null
    @Json(name = "nationality")
    var nationality: String? = null
    @Json(name = "transactionId")
    var transactionId: String? = null
}
