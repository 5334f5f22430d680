/*
 * Adds a new email address and an otp string to the fields of IDBaseRequest.
 */
package com.elrilor.dramevik.network.request.profile

import com.elrilor.dramevik.network.request.IDBaseRequest
import com.squareup.moshi.Json

class IDUpdateEmailRequest : IDBaseRequest() {
    /**
     * The property name keeps the snake_case of its JSON key, unlike the camelCase used elsewhere.
     */
    @Json(name = "new_email")
    var new_email: String? = null
    @Json(name = "otp")
    var otp: String? = null
}
