/*
 * Wraps the userProfile JSON object as IDUserData; the field stays null when that key is missing.
 */
package com.elrilor.dramevik.network.response.user

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json

class IDUserDataResponse(
    @Json(name = "userProfile")
    var userProfile: IDUserData? = null
) : IDBaseResponse()
