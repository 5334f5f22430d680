/*
 * Describes a failure as an error type, a numeric code and a message. The Gson names keep the JSON
 * keys fixed even if the properties are renamed. toString, equals and hashCode all use these three
 * fields, so two instances with equal fields are equal and hash alike.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName
import com.dramevik.capture.face.api.model.ErrorType

/**
 * This class represents information about failure.
 *
 * @property type error type
 */
class ErrorInfo internal constructor(
    @SerializedName("type") val type: ErrorType,
    @SerializedName("code") private val code: Int,
    @SerializedName("message") private val message: String
) {
    /**
     * Produces text such as Error(type=T, code=3, message=m).
     */
    override fun toString() =
        FaceStringBuilders.appendToBuilder("Error(type=")
            .append(type)
            .append(", code=")
            .append(code)
            .append(", message=")
            .append(message)
            .append(')')
            .toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorInfo) return false
        if (type != other.type) return false
        if (code != other.code) return false
        if (message != other.message) return false

        return true
    }

    /**
     * Combines the three fields with the multiplier 31, matching the fields compared in equals.
     */
    override fun hashCode() = ((type.hashCode() * 31) + code) * 31 + message.hashCode()
}
