package com.dramevik.smartsdk.sample.usermanagement.store

import android.content.Context
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Implementation of [FileStore] using Android's [Context] to write and read data in internal storage.
 */
class AndroidInternalFileStore(private val context: Context) : FileStore {

    /**
     * Saves data to a file in internal storage
     *
     * @param fileName Name of the file to save
     * @param data The data to be written to the file
     */
    @Throws(IOException::class)
    override fun save(fileName: String, data: ByteArray) {
        // MODE_PRIVATE replaces any existing file of this name rather than appending, and keeps
        // the file private to this app.
        context.openFileOutput(fileName, Context.MODE_PRIVATE).run {
            try {
                write(data)
            } finally {
                close()
            }
        }
    }

    /**
     * Reads data from a file in internal storage
     *
     * @param fileName Name of the file to read
     * @return The data from the file
     */
    @Throws(FileNotFoundException::class)
    override fun read(fileName: String): ByteArray {
        return context.openFileInput(fileName).use { it.readBytes() }
    }

    /**
     * Removes a file from internal storage
     *
     * @param fileName Name of the file to remove
     */
    override fun remove(fileName: String) {
        // delete() returns false when no such file exists; the result is ignored, so removing a
        // missing file does nothing.
        File(context.filesDir, fileName).delete()
    }
}
