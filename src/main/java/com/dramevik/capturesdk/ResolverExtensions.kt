/*
 * ContentResolver helpers that pass a QueryArgs selection into delete, query and update, plus
 * Cursor readers that look up a column by name before reading it.
 */
package com.dramevik.capturesdk

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

fun ContentResolver.deleteRows(contentUrl: Uri, q: QueryArgs): Int {
  return this.delete(
    contentUrl,
    q.selection,
    q.selectionArgs)
}

fun ContentResolver.queryRows(contentUrl: Uri, q: QueryArgs): Cursor? {
  return this.query(
    contentUrl,
    null,
    q.selection,
    q.selectionArgs,
    null)
}

fun ContentResolver.updateRows(contentUrl: Uri, values: ContentValues, q: QueryArgs): Int {
  return this.update(
    contentUrl,
    values,
    q.selection,
    q.selectionArgs
  )
}

fun<A> Cursor.readColumn(columnName: String, function: (Int) -> A): A {
  val id = this.getColumnIndex(columnName)
  // getColumnIndex returns -1 for an unknown name, which is turned into an exception naming the
  // column and the cursor position.
  if (id <= -1) {
    throw RuntimeException("missing $columnName for $position")
  }

  return function(id)
}

fun Cursor.readString(columnName: String): String = readColumn(columnName) { this.getString(it) }

fun<A> Cursor.mapColumn(columnName: String, mapper: (String) -> A) = mapper(readString(columnName))

fun ContentResolver.hasRows(contentUrl: Uri, q: QueryArgs): Boolean {
  // use closes the cursor after counting; a null cursor counts as having no rows.
  return queryRows(contentUrl, q)?.use { it.count != 0 } ?: false
}
