/*
 * Holds an error message that defaults to an empty string, and compares and hashes instances by
 * that message alone.
 */
package com.dramevik.mscprovider

internal class ErrorBody(
    val message: String = ""
) {
    override fun toString(): String {
        return "ErrorBody(message=$message)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorBody) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }
}
