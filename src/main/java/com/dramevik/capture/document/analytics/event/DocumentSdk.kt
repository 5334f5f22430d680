/*
 * Pairs the document SDK's version with its provider for events.
 */
package com.dramevik.capture.document.analytics.event

data class DocumentSdk(
    val version: String,
    val provider: Provider
)
