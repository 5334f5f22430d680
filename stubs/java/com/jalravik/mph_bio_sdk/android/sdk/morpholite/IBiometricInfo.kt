// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.morpholite

/**
 * Biometric details the engine attaches to a capture outcome.
 */
interface IBiometricInfo
