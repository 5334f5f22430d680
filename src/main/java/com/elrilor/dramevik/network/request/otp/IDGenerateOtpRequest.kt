/*
 * Extends IDBaseRequest with one isEmailRegistered flag, typed as a nullable Int rather than a
 * Boolean.
 */
package com.elrilor.dramevik.network.request.otp

import com.elrilor.dramevik.network.request.IDBaseRequest
import com.squareup.moshi.Json

class IDGenerateOtpRequest : IDBaseRequest() {

    @Json(name = "isEmailRegistered")
    var isEmailRegistered: Int? = null
}
