/*
 * Returns false at the first null argument and true otherwise, including when there are no
 * arguments.
 */
package com.dramevik.facecapturesdk

fun allNonNull(vararg values: Any?): Boolean {
    for (pos in values) if (pos === null) return false
    return true
}
