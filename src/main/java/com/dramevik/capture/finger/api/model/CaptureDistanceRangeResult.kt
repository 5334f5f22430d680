/*
 * Sealed base for distance range outcomes, both success and unavailable.
 */
package com.dramevik.capture.finger.api.model

public sealed class CaptureDistanceRangeResult
