/*
 * Adapts a Cursor to a function that reads the blob at a column index.
 */
package com.dramevik.capturesdk

import android.database.Cursor

class CursorBlobReader(private val cursor: Cursor) : (Int) -> ByteArray? {
  override fun invoke(index: Int): ByteArray? {
    return cursor.getBlob(index)
  }
}
