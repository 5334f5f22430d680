/*
 * Result variant carrying a reason text, which Java callers may omit through @JvmOverloads.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data

class CaptureDistanceRangeUnavailable @JvmOverloads constructor(
        val reason: String = "The device is not calibrated for this feature"
) : CaptureDistanceRangeResult()
