// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.data.results

/**
 * A tracked finger: its box (x, y, width, height) inside a preview of previewWidth by
 * previewHeight pixels, and the finger's orientation.
 */
class FingerTracking(
    x: Int,
    y: Int,
    width: Int,
    height: Int,
    previewWidth: Int,
    previewHeight: Int,
    orientation: Int
) {
    val rect: Rect = Rect(x, y, x + width, y + height)
    val previewRect: Rect = Rect(0, 0, previewWidth, previewHeight)
    val orientationRect: Int = orientation
}
