// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data

/**
 * Why a document capture failed; TECHNICAL_ISSUE is an engine error.
 */
enum class DocumentCaptureError { UNKNOWN, TECHNICAL_ISSUE }
