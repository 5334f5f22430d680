// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.dramevik.smartsdk.capture

/**
 * Summary of a successful finger capture.
 */
class FingerCaptureResult
