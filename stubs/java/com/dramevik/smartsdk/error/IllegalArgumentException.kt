// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.dramevik.smartsdk.error

/**
 * A call to the SDK with an argument it does not accept.
 */
class IllegalArgumentException(message: String? = null) : Exception(message)
