package com.dramevik.capturesdk

object HashUtil {
    /**
     * Adds the value's hash (0 for null) to the running hash, then multiplies by prime.
     */
    @JvmStatic
    fun combine(value: Any?, hash: Int, prime: Int): Int = (hash + (value?.hashCode() ?: 0)) * prime
}
