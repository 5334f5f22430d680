package com.dramevik.smartsdk.sample.commons.storage.settings

/**
 * Convenience class providing means to read and save specific types.
 * */
interface KeyValueStorage {

    /**
     * Read stored value or returns the default.
     * @param key key to read
     * @param default default value
     * @return key value or default
     */
    fun read(key: String, default: Int): Int

    /**
     * Read stored value or returns the default.
     * @param key key to read
     * @param default default value
     * @return key value or default
     */
    fun read(key: String, default: Long): Long

    /**
     * Read stored value or returns the default.
     * @param key key to read
     * @param default default value
     * @return key value or default
     */
    fun read(key: String, default: String): String

    /**
     * Read stored value or returns the default.
     * @param key key to read
     * @param default default value
     * @return key value or default
     */
    fun read(key: String, default: Boolean): Boolean

    /**
     * Stores specific value.
     *
     * @param key key for value
     * @param value value to be stored
     */
    fun save(key: String, value: Any?)
}
