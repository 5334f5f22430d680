package com.dramevik.capture.document.analytics.event

/**
 * The capture technology that backs the document SDK.
 */
enum class Provider {
    MSC
}
