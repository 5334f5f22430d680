/*
 * Liveness settings for a session, read by Gson under the serialized names; only nbChallenge may
 * be null, so every other field is expected in the response.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

data class LivenessParameters(
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: LivenessMode,
    @SerializedName("securityLevel")
    val securityLevel: QualityLevel,
    @SerializedName("nbChallenge")
    val nbChallenge: Int?,
    @SerializedName("seed")
    val seed: Int,
    @SerializedName("certificates")
    val certificates: List<String>,
    @SerializedName("serverRandom")
    val serverRandom: String
)
