package com.dramevik.smartsdk.sample.usermanagement.store

import java.io.FileNotFoundException
import java.io.IOException

/**
 * Interface for managing file storage operations, such as saving, reading, and deleting files.
 * This interface can be extended to support different types of file storage (e.g., local storage, cloud storage).
 */
interface FileStore {

    /**
     * Saves data to a file with the specified name.
     *
     * @param fileName The name of the file to save data to
     * @param data The data to be saved
     */
    @Throws(IOException::class)
    fun save(fileName: String, data: ByteArray)

    /**
     * Reads data from a file with the specified name.
     *
     * @param fileName The name of the file to read data from
     * @return The data read from the file
     */
    @Throws(FileNotFoundException::class)
    fun read(fileName: String): ByteArray

    /**
     * Deletes a file with the specified name.
     *
     * @param fileName The name of the file to delete
     */
    fun remove(fileName: String)
}
