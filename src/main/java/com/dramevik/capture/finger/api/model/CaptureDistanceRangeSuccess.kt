/*
 * Range result that carries the CaptureDistanceRange when one is available.
 */
package com.dramevik.capture.finger.api.model

public class CaptureDistanceRangeSuccess(val captureDistanceRange: CaptureDistanceRange): CaptureDistanceRangeResult()
