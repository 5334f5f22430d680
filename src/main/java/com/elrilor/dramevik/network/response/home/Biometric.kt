/*
 * Moshi-mapped holder for one biometric entry's type, buffer and image type, all nullable;
 * Serializable for whole-object transfer.
 */
package com.elrilor.dramevik.network.response.home

import com.squareup.moshi.Json

import java.io.Serializable

class Biometric : Serializable {
    @Json(name = "biometricType")
    var biometricType: String? = null

    @Json(name = "buffer")
    var buffer: String? = null

    @Json(name = "imageType")
    var imageType: String? = null
}
