// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness

enum class FingerLiveness { NONE, VERY_LOW, LOW, MEDIUM, HIGH }
