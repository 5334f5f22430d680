/*
 * Extends IDBaseRequest with name, nationality and contact fields, and nests an IDUserRequestData
 * under the user key as an inner JSON object.
 */
package com.elrilor.dramevik.network.request.register

import com.elrilor.dramevik.network.request.IDBaseRequest
import com.elrilor.dramevik.network.request.IDUserRequestData
import com.squareup.moshi.Json

class IDRegisterRequest : IDBaseRequest() {
    /**
     * userId is a String here, whereas IDVehicleRequest types its userId as a Long.
     */
    @Json(name = "userId")
    var userId: String? = null

    @Json(name = "fullName")
    var fullName: String? = null

    @Json(name = "nationality")
    var nationality: String? = null

    /**
     * Country code and number travel as separate strings, and the second contact number repeats
     * the same split.
     */
    @Json(name = "contactNumberCountryCode")
    var contactNumberCountryCode: String? = null

    @Json(name = "contactNumber")
    var contactNumber: String? = null

    @Json(name = "secondContactNumberCountryCode")
    var secondContactNumberCountryCode: String? = null

    @Json(name = "secondContactNumber")
    var secondContactNumber: String? = null

    @Json(name = "user")
    var user: IDUserRequestData? = null
}
