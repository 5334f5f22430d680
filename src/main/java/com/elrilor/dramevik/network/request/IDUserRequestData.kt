/*
 * Bundles email, password and preferredLanguage as a data class, so equality and copy are built
 * from all three values; IDRegisterRequest nests it as its user object.
 */
package com.elrilor.dramevik.network.request

import com.squareup.moshi.Json

import java.io.Serializable

data class IDUserRequestData(
    @Json(name = "email")
    var email: String? = null,
    @Json(name = "password")
    var password: String? = null,
    @Json(name = "preferredLanguage")
    var preferredLanguage: String? = null
) : Serializable
