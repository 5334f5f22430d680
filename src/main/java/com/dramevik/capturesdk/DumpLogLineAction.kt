package com.dramevik.capturesdk

import com.dramevik.common.capturesdk.core.utils.append
import java.io.File

class DumpLogLineAction(private val session: CaptureSession, private val line: String) : () -> Unit {
  override fun invoke() {
    // Appends the line to Log.txt in the session directory.
    File(session.storage.sessionDirectoryFile, "Log.txt").append(line)
  }
}
