package com.dramevik.capturesdk

import java.io.File

/**
 * The files of one capture session live in sessionDirectoryFile.
 */
interface SessionStorage {
    val sessionDirectoryFile: File
}
