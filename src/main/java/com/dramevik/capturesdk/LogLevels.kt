package com.dramevik.capturesdk

/**
 * Names of the events logged by AnalyticsLogger.
 */
object LogLevels {
    const val App = "app"
}
