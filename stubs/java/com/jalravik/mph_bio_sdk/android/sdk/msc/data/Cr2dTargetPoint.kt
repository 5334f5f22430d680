// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.data

/**
 * One target of the challenge, numbered from 0, in preview pixels.
 */
class Cr2dTargetPoint(
    val x: Int,
    val y: Int,
    val radius: Int,
    val number: Int,
    val isCurrent: Boolean,
    private val display: Boolean
) {
    fun shouldDisplay() = display
}
