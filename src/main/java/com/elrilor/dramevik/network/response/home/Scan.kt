/*
 * Maps one scan entry from JSON through Moshi into three nullable strings, each null until set.
 */
package com.elrilor.dramevik.network.response.home

import com.squareup.moshi.Json
import java.io.Serializable

class Scan : Serializable{
    @Json(name = "scanType")
    var scanType: String? = null

    @Json(name = "buffer")
    var buffer: String? = null

    @Json(name = "imageType")
    var imageType: String? = null
}
