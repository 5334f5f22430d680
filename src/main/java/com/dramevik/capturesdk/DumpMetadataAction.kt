/*
 * Deferred action that, when invoked, writes the metadata bytes to Metadata.data in the session's
 * directory.
 */
package com.dramevik.capturesdk

import com.dramevik.common.capturesdk.core.utils.dump
import java.io.File

class DumpMetadataAction(private val session: CaptureSession, private val metadata: ByteArray) : () -> Unit {
  override fun invoke() {
    File(session.storage.sessionDirectoryFile, "Metadata.data").dump(metadata)
  }
}
