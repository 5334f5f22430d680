/*
 * Gson model of a prepare response carrying signatures and SDK settings; the signature may be
 * absent.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

data class PrepareLivenessResponse(
    @SerializedName("signature") val signature: String? = null,
    @SerializedName("deviceIdSignature") val deviceIdSignature: String,
    @SerializedName("sdkSettings") val sdkSettings: SdkSettings
)
