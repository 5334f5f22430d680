package com.elrilor.dramevik.network.request.profile

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * user/changePassword body. The old password is left out when the change follows an OTP.
 */
class IDChangePasswordRequest(
    @Json(name = "email")
    var email: String? = null,

    @Json(name = "password")
    var password: String? = null,

    @Json(name = "newPassword")
    var newPassword: String? = null
) : Serializable
