package com.dramevik.fingercapturesdk

import com.google.gson.annotations.SerializedName

/**
 * Class used to serialize event data.
 *
 * @property eventType type of the event
 * @property data data associated to the event type
 */
class SdkEvent(
    @SerializedName("eventType")
    val eventType: LatentEvent,
    @SerializedName("data")
    val data: Any
) {
    /**
     * Renders as "Event(eventType=..., data=...)" for logs. This is not the Gson form.
     */
    override fun toString(): String = StringBuilder()
        .append("Event")
        .append("(")
        .append("eventType=")
        .append(eventType)
        .append(", ")
        .append("data=")
        .append(data)
        .append(")")
        .toString()

    /**
     * Compares both fields, matching hashCode, so equal events hash alike in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SdkEvent) return false
        return (
            this.eventType == other.eventType &&
                this.data == other.data
            )
    }

    override fun hashCode(): Int {
        var result = eventType.hashCode()
        // Standard 31-multiplier combination. For example, eventType hash 2 and data hash 5 give
        // 31*2+5 = 67.
        result = 31 * result + data.hashCode()
        return result.toInt()
    }
}
