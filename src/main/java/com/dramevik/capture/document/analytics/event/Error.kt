/*
 * Holds an error's type name and numeric code for analytics events.
 */
package com.dramevik.capture.document.analytics.event

data class Error(val type: String, val code: Int)
