// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions

/**
 * An error reported by the capture engine; code is one of the BioCaptureHandlerError values.
 */
class MSCException(val code: Int, message: String?) : Exception(message)
