/*
 * Wraps a list reply, decoding its applications array into IDHomeApplicationData items beside the
 * fields inherited from IDBaseResponse.
 */
package com.elrilor.dramevik.network.response.home

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json

class IDListApplicationResponse (@Json(name = "applications") var applications: List<IDHomeApplicationData>? = null) :
    IDBaseResponse()
