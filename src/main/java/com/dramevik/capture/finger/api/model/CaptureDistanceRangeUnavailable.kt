/*
 * Range result with a reason string, which defaults to a not-calibrated message.
 */
package com.dramevik.capture.finger.api.model

public class CaptureDistanceRangeUnavailable(val reason: String = "The device is not calibrated for this feature"): CaptureDistanceRangeResult()
