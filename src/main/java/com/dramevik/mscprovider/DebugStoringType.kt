package com.dramevik.mscprovider

/**
 * Which sessions keep their debug data.
 */
enum class DebugStoringType {
    LAST_SESSION_ONLY
}
