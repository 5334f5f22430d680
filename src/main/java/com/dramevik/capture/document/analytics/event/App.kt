package com.dramevik.capture.document.analytics.event

/**
 * Identifies the host application: package name, label and version name.
 */
data class App(
    val id: String,
    val name: String,
    val version: String?
)
