/*
 * Keeps one EsfFrameInfo per timestamp; a later entry with the same timestamp replaces the earlier
 * one, and getAll returns a list copy.
 */
package com.dramevik.mscprovider

internal class EsfFrameInfoCache {

        private val infoByTimestamp = mutableMapOf<Long, EsfFrameInfo>()

        fun clear() = infoByTimestamp.clear()

        fun add(info: EsfFrameInfo) {
                infoByTimestamp[info.timestamp] = info
        }
        fun getAll() = infoByTimestamp.values.toList()
}
