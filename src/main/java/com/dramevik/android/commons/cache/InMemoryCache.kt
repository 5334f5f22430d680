/*
 * Keeps entries in a map owned by this instance; setting an existing key replaces its value, and
 * missing keys read as null.
 */
package com.dramevik.android.commons.cache

class InMemoryCache : Cache {

    private val map = mutableMapOf<String, String>()

    override fun set(key: String, value: String) {
        map[key] = value
    }

    override fun get(key: String): String? = map[key]

    override fun remove(key: String) {
        map.remove(key)
    }

    override fun removeAll() {
        map.clear()
    }
}
