/*
 * Profile record that Moshi fills from same-named JSON keys, with each phone number kept beside
 * its own country code.
 */
package com.elrilor.dramevik.network.response.user

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * The nested IDUser also implements Serializable, which Java serialization of this object needs,
 * since every non-transient field gets serialized too.
 */
data class IDUserData(
    @Json(name = "userId") var userId: Int? = null,
    @Json(name = "fullName") var fullName: String? = null,
    @Json(name = "nationality") var nationality: String? = null,
    @Json(name = "contactNumber") var contactNumber: String? = null,
    @Json(name = "contactNumberCountryCode") var contactNumberCountryCode: String? = null,
    @Json(name = "secondContactNumber") var secondContactNumber: String? = null,
    @Json(name = "secondContactNumberCountryCode") var secondContactNumberCountryCode: String? = null,
    @Json(name = "user") var user: IDUser? = null
) : Serializable
