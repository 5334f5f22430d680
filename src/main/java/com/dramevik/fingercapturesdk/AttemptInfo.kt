package com.dramevik.fingercapturesdk

import com.dramevik.capture.finger.api.model.ErrorType
import com.google.gson.annotations.SerializedName

/**
 * One capture attempt as logged to analytics. The defaults describe an attempt not yet placed in a
 * session: no id, no attempt counted, no outcome.
 */
internal data class AttemptInfo(
        @SerializedName("id") val id: String = "",
        @SerializedName("attempts") val attempts: Int = 0,
        @SerializedName("useCaseId") val useCaseId: Int? = null,
        @SerializedName("durationMillis") val durationMillis: Long = 0L,
        @SerializedName("status") val status: ResultStatus? = null,
        @SerializedName("errorType") val errorType: ErrorType? = null,
        @SerializedName("errorCode") val errorCode: Int? = null,
        @SerializedName("errorMessage") val errorMessage: String? = null,
)
