/*
 * Payload of an integer countryListType and a preferredLanguage string; it implements Serializable
 * itself instead of extending IDBaseRequest.
 */
package com.elrilor.dramevik.network.request

import com.squareup.moshi.Json

import java.io.Serializable

class IDGetCountryRequest : Serializable {
    @Json(name = "countryListType")
    var countryListType: Int? = null
    @Json(name = "preferredLanguage")
    var preferredLanguage: String? = null
}
