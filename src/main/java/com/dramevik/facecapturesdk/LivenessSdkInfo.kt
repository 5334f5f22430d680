/*
 * Gson model for one liveness attempt. Only attemptNumber and duration are required; the other
 * fields default to null, and Gson leaves nulls out of its JSON by default.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

internal data class LivenessSdkInfo(
    @SerializedName(value = "videoRecord") val videoRecord: VideoRecord? = null,
    @SerializedName(value = "attemptNumber") val attemptNumber: Int,
    @SerializedName(value = "duration") val duration: Int,
    @SerializedName(value = "status") val status: CaptureOutcome? = null,
    @SerializedName(value = "failure") val failure: ErrorInfo? = null,
)
