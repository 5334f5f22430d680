/*
 * Closed result type: either a distance range or an unavailability reason.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data

sealed class CaptureDistanceRangeResult {

}
