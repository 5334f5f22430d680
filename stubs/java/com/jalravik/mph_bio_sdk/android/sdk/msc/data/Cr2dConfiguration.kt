// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.data

/**
 * How the join-the-points (CR2D) challenge places its targets.
 */
abstract class Cr2dConfiguration

/**
 * Targets along a path of [points] points.
 */
data class Cr2dConfigurationPath(val points: Int) : Cr2dConfiguration()
