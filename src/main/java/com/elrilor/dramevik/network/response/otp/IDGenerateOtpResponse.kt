/*
 * Holds the Moshi-mapped reply to an OTP request: the OTP string and its validity duration.
 */
package com.elrilor.dramevik.network.response.otp

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json

class IDGenerateOtpResponse(
    @Json(name = "validityDuration")
    var validityDuration: Long? = null,

    @Json(name = "otp")
    var otp: String? = null

) : IDBaseResponse()
