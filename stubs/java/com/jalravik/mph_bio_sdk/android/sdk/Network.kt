// Stand-in for the biometric capture SDK's network choice (vendor library, not served).
package com.jalravik.mph_bio_sdk.android.sdk

/**
 * Which network the SDK's reports may be sent over.
 */
enum class Network {
    WIFI,
    DEFAULT
}
