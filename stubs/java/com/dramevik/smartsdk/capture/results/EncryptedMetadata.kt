// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.dramevik.smartsdk.capture.results

/**
 * The encrypted metadata a remote face capture delivers with its image.
 */
class EncryptedMetadata
