/*
 * Describes one country entry: phone code, code and name, plus fpSkip and pcrSkip kept as strings;
 * as a data class it compares by all five values.
 */
package com.elrilor.dramevik.network.response.nationality

import com.squareup.moshi.Json
import java.io.Serializable

data class IDNationalitiesData(
    @Json(name = "phoneCountryCode") var phoneCountryCode: String? = null,
    @Json(name = "code") var code: String? = null,
    @Json(name = "name") var name: String? = null,
    @Json(name = "fpSkip") var fpSkip: String? = null,
    @Json(name = "pcrSkip") var pcrSkip: String? = null
) : Serializable
