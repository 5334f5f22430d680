package com.dramevik.android.commons.cache

import android.content.Context
import java.io.File
import java.io.IOException

class InternalStorageCache : Cache {

    private val dir: File
    /**
     * Set only by the three-argument constructor; set(value) and add(value) throw
     * UninitializedPropertyAccessException otherwise.
     */
    lateinit var key: String

    /**
     * Creates an accessor to a directory that will contain cache values
     * @param context - app context
     * @param dirName - name of the directory
     */
    constructor(context: Context, dirName: String) {
        dir = File(context.filesDir, dirName)
    }

    /**
     * Creates an accessor to a directory that will contain cache values
     * and initializes the key which will be used for single file operations (like [add] and [set])
     * When working with multiple files, use one of the other constructors
     * @param context - app context
     * @param dirName - name of the directory
     * @param key - name of the file that will be used for single file operations
     */
    constructor(context: Context, dirName: String, key: String) : this(context, dirName) {
        this.key = key
    }

    /**
     * Writes [value] into a file specified by [key]
     * Overwrites file if it exists
     */
    @Throws(IOException::class)
    override fun set(key: String, value: String) {
        set(key, value, false)
    }

    /**
     * Writes [value] into a file
     * that was specified by the constructor.
     * Overwrites file if it exists
     */
    @Throws(IOException::class)
    fun set(value: String) {
        set(key, value, false)
    }

    /**
     * Writes [value] into a file specified by [key]
     * @param append whether to append to the file or not.
     * If false, it overwrites the file if it exists
     */
    @Throws(IOException::class)
    fun set(key: String, value: String, append: Boolean) {
        // The directory is checked on every write, not once in the constructor, because removeAll
        // deletes it.
        if (!dir.exists()) dir.mkdir()
        val file = getFile(key)
        if (!file.exists()) file.createNewFile()
        if (append) {
            // Append mode ends each value with a newline but overwrite mode does not, so add("a")
            // then add("b") reads back as "a\nb\n".
            file.appendText(value + "\n")
        } else {
            file.writeText(value)
        }
    }

    /**
     * Appends [value] into a file specified by [key]
     * If the file doesn't exist, creates it
     */
    @Throws(IOException::class)
    fun add(key: String, value: String) {
        set(key, value, append = true)
    }

    /**
     * Appends [value] into a file
     * that was specified by the constructor.
     * If the file doesn't exist, creates it
     */
    @Throws(IOException::class)
    fun add(value: String) {
        set(key, value, append = true)
    }

    @Throws(IOException::class)
    override fun get(key: String): String? {
        val file = getFile(key)
        // A missing file gives null, while an existing empty file gives "".
        return if (file.exists()) {
            file.readText()
        } else {
            null
        }
    }

    override fun remove(key: String) {
        val file = getFile(key)
        if (file.exists()) file.delete()
    }

    override fun removeAll() {
        if (dir.exists()) {
            // Deletes the directory itself as well; the next set recreates it.
            dir.deleteRecursively()
        }
    }

    /**
     * The key is used directly as a file name inside dir.
     */
    private fun getFile(filename: String) = File(dir, filename)
}
