package com.dramevik.capturesdk

/**
 * The kinds of store URI: a whole table or one row of it. code is the UriMatcher code.
 */
enum class TableType(val code: Int) {
  TEMPLATES(1),
  TEMPLATE_ID(2),
  USERS(3),
  USER_ID(4)
}
