/*
 * Returns true when no argument is null, including when none are passed.
 */
package com.dramevik.fingercapturesdk

object NullChecks {
  fun allNotNull(vararg params: Any?): Boolean = params.none { it == null }
}
