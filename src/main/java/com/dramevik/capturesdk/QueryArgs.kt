package com.dramevik.capturesdk

/**
 * The WHERE clause of a content resolver call and its arguments; null selects every row.
 */
class QueryArgs(
  val selection: String? = null,
  val selectionArgs: Array<String>? = null
)
