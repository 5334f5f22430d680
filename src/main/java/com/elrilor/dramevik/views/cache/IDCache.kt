package com.elrilor.dramevik.views.cache

import android.graphics.Typeface

/**
 * Process-wide cache, so each font asset is loaded once however many views use it.
 */
class IDCache private constructor() {

    val fontCache: MutableMap<String, Typeface?> = HashMap()

    fun setFontCache(name: String, typeface: Typeface) {
        fontCache[name] = typeface
    }

    companion object {
        val sharedGCache = IDCache()
    }
}
