/*
 * Moshi maps each scan type's JSON fields onto this class, and the three unannotated properties
 * carry app-side state.
 */
package com.elrilor.dramevik.network.response.application

import com.squareup.moshi.Json

/**
 * isRequired starts false and isUpload starts true until the caller sets them.
 */
data class ViewableScanType(

    @Json(name = "code")
    var code: String?,

    @Json(name = "description")
    var description: String?,

    @Json(name = "optional")
    var optional: Int?,

    @Json(name = "order")
    var order: Int?,

    @Json(name = "viewable")
    var viewable: Int?,

    @Json(name = "extraInformation")
    var extraInformation: String?,

    var isRequired: Boolean = false,

    var isUpload: Boolean = true,

    var uri: String = ""

)
