/*
 * Pairs the mandatory and optional detector lists for one capture side and compares them by value.
 * Either list may be null.
 */
package com.dramevik.mscprovider

/**
 * The class is used to store information about document side.
 */
class CaptureSideRules(
    val mandatory: List<DetectorKind>?,
    val optional: List<DetectorKind>?
) {
    override fun toString(): String {
        return "CaptureSideRules(mandatory=$mandatory, optional=$optional)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CaptureSideRules) return false
        if (mandatory != other.mandatory) return false
        if (optional != other.optional) return false
        return true
    }

    override fun hashCode(): Int {
        // A null list adds 0, consistent with equals, which treats two null lists as equal.
        val result = (mandatory?.hashCode() ?: 0) * 31
        return result + (optional?.hashCode() ?: 0)
    }
}
