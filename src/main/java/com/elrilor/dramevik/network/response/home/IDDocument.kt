/*
 * Moshi maps an identity document's fields onto this Serializable class. Dates stay as unparsed
 * strings, and every field is nullable.
 */
package com.elrilor.dramevik.network.response.home

import com.squareup.moshi.Json

import java.io.Serializable

class IDDocument : Serializable {
    @Json(name = "dateOfBirth")
    var dateOfBirth: String? = null

    @Json(name = "documentExpiryDate")
    var documentExpiryDate: String? = null

    @Json(name = "documentNumber")
    var documentNumber: String? = null

    @Json(name = "documentType")
    var documentType: String? = null

    @Json(name = "firstName")
    var firstName: String? = null

    @Json(name = "gender")
    var gender: String? = null

    @Json(name = "issueCountry")
    var issueCountry: String? = null

    @Json(name = "lastName")
    var lastName: String? = null

    @Json(name = "nationality")
    var nationality: String? = null

    /**
     * This field starts false rather than null, but its type is nullable, so an explicit JSON null
     * still clears it. The key must match exactly as spelled.
     */
    @Json(name = "isElectornic")
    var isElectornic: Boolean? = false
}
