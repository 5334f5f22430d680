/*
 * Result variant carrying the capture distance range that was obtained.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data

class CaptureDistanceRangeSuccess(
        val captureDistanceRange: CaptureDistanceRange
) : CaptureDistanceRangeResult()
