/*
 * Wraps one Float distance reading, and equality compares that value.
 */
package com.dramevik.capture.finger.api.model

public data class CurrentCaptureDistance(val value: Float)
