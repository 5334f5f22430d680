package com.dramevik.mscprovider

/**
 * Whether debug logs are written.
 */
enum class DebugLogSetting {
    ENABLE
}
