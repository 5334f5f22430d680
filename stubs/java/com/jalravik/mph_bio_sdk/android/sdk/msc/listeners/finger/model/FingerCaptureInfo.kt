// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model

/**
 * Distance of the fingers from the camera.
 */
enum class FingerCaptureInfo { OPTIMAL, TOO_CLOSE, TOO_FAR }
