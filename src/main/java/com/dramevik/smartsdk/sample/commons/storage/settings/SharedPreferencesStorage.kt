/*
 * Maps the typed reads and untyped save of KeyValueStorage onto one SharedPreferences instance;
 * each read returns the caller's default when the key is absent.
 */
package com.dramevik.smartsdk.sample.commons.storage.settings

import android.content.SharedPreferences

/**
 * KeyValueStorage kept in one SharedPreferences file. A null value removes the key.
 */
class SharedPreferencesStorage(private val preferences: SharedPreferences) : KeyValueStorage {

    override fun read(key: String, default: Int): Int = preferences.getInt(key, default)

    override fun read(key: String, default: Long): Long = preferences.getLong(key, default)

    /**
     * The elvis keeps the result non-null as the signature requires.
     */
    override fun read(key: String, default: String): String = preferences.getString(key, default) ?: default

    override fun read(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)

    override fun save(key: String, value: Any?) {
        val editor = preferences.edit()
        // Any type other than Int, Long and Boolean, a Float included, is stored as its toString
        // text, so it can be read back only through read(key, String).
        when (value) {
            null -> editor.remove(key)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply updates the in-memory values at once and writes the file in the background.
        editor.apply()
    }
}
