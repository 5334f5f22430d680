/*
 * Carries two phone numbers read from JSON by Moshi, each kept as a number string beside its own
 * country code string; all default to null.
 */
package com.elrilor.dramevik.network.response.home

import com.squareup.moshi.Json
import java.io.Serializable

class UndertakenForm : Serializable{
    @Json(name = "homeNumber")
    var homeNumber: String? = null

    @Json(name = "homeNumberCountryCode")
    var homeNumberCountryCode: String? = null

    @Json(name = "sponsorOrFriendPhoneNumber")
    var sponsorOrFriendPhoneNumber: String? = null

    @Json(name = "sponsorOrFriendPhoneNumberCountryCode")
    var sponsorOrFriendPhoneNumberCountryCode: String? = null

}
