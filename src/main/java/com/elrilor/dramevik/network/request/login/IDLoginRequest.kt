package com.elrilor.dramevik.network.request.login

import com.elrilor.dramevik.network.request.IDBaseRequest
import com.squareup.moshi.Json

/**
 * user/login body: the base email and preferredLanguage, and the password.
 */
class IDLoginRequest : IDBaseRequest() {
    @Json(name = "password")
    var password: String? = null
}
