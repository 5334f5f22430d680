/*
 * String key-value store contract; only set and get declare IOException, usable as bracket
 * operators.
 */
package com.dramevik.android.commons.cache

import java.io.IOException

/**
 * Simple cache
 */
interface Cache {
    @Throws(IOException::class)
    operator fun set(key: String, value: String)

    @Throws(IOException::class)
    operator fun get(key: String): String?
    fun remove(key: String)
    fun removeAll()
}
