// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings

/**
 * What the engine records for diagnosis; by default nothing.
 */
data class DebugDataSettings(val recordRtv: Boolean = false, val recordAlgoRtv: Boolean = false)
