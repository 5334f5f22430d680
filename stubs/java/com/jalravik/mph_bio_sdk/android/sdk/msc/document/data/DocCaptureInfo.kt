// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data

enum class DocCaptureInfo {
    BLUR, BADFRAMING, STARTSTILL, ENDSTILL, SHAKING, HOLD_STRAIGHT, REFLECTION, MOVEMENT, TOO_FAR,
    TOO_CLOSE, OK, DOCUMENT_NOT_DETECTED
}
