// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.data

/**
 * Where the user's head points, in preview pixels.
 */
class Cr2dCurrentPoint(val x: Int, val y: Int, private val display: Boolean) {
    fun shouldDisplay() = display
}
