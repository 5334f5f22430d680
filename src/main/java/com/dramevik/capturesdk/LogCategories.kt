package com.dramevik.capturesdk

/**
 * Payloads of the events logged by AnalyticsLogger.
 */
enum class LogCategories {
    App
}
