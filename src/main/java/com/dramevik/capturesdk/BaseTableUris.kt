package com.dramevik.capturesdk

import android.net.Uri

/**
 * Content URI and MIME types of one table of the store's content provider.
 */
open class BaseTableUris(authority: String, table: String) {
  val contentUri: Uri = Uri.withAppendedPath(Uri.parse("content://$authority"), table)
  val dirMimeType = "vnd.android.cursor.dir/vnd.$authority.$table"
  val itemMimeType = "vnd.android.cursor.item/vnd.$authority.$table"
}
