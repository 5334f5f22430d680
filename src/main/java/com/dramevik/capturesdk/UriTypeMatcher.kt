/*
 * Maps content URIs under one authority to TableType values; the UriMatcher is built lazily on
 * first use.
 */
package com.dramevik.capturesdk

import android.content.UriMatcher
import android.net.Uri

class UriTypeMatcher(val authority: String) {
  private val matcherLazy = lazy {
    with(UriMatcher(UriMatcher.NO_MATCH)) {
      addURI(authority, "templates", TableType.TEMPLATES.code)
      // The # pattern matches only a numeric last segment, such as templates/42.
      addURI(authority, "templates/#", TableType.TEMPLATE_ID.code)
      addURI(authority, "users", TableType.USERS.code)
      addURI(authority, "users/#", TableType.USER_ID.code)
      return@with this
    }
  }

  fun matchUriType(uri: Uri): TableType {
    val uriType = matcherLazy.value.match(uri)
    // falls back to the first type when no code matches
    return TableType.values().firstOrNull { it.code == uriType } ?: TableType.values()[0]
  }
}
