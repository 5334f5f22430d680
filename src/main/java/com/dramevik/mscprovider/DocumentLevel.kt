package com.dramevik.mscprovider

/**
 * Level of the captured document as reported by the engine.
 */
enum class DocumentLevel {
    UNKNOWN
}
