/*
 * Serializable account credentials and language preference; Moshi binds each field to the
 * same-named JSON key and leaves null when that key is absent.
 */
package com.elrilor.dramevik.network.response.user

import com.squareup.moshi.Json
import java.io.Serializable

data class IDUser(
    @Json(name = "email") var email: String? = null,
    @Json(name = "password") var password: String? = null,
    @Json(name = "newPassword") var newPassword: String? = null,
    @Json(name = "preferredLanguage") var preferredLanguage: String? = null
) : Serializable
