/*
 * Persists cache entries as strings in one private SharedPreferences file, so every instance in
 * the app reads and writes the same entries.
 */
package com.dramevik.android.commons.cache

import android.content.Context
import android.content.SharedPreferences

class SharedPrefsCache(val context: Context) : Cache {

    companion object {
        const val SHARED_PREFS_NAME = "CACHE_STORAGE"
    }
    private val sharedPrefs: SharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)

    override fun set(key: String, value: String) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously,
        // reporting no failure to the caller.
        sharedPrefs.edit().putString(key, value).apply()
    }

    override fun get(key: String): String? {
        return sharedPrefs.getString(key, null)
    }

    override fun remove(key: String) {
        sharedPrefs.edit().remove(key).apply()
    }

    override fun removeAll() {
        sharedPrefs.edit().clear().apply()
    }
}
