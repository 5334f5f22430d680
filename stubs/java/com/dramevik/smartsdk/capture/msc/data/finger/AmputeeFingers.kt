// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.dramevik.smartsdk.capture.msc.data.finger

/**
 * Fingers of the captured hand that are missing and not to be looked for; none by default.
 */
class AmputeeFingers
