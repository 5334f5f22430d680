package com.dramevik.mscprovider

/**
 * Returns `true` when none of the given values is null.
 */
internal fun allNonNull(vararg params: Any?): Boolean {
    // Returns false at the first null; an empty argument list yields true.
    params.forEach {
        if (it == null) return false
    }
    return true
}
