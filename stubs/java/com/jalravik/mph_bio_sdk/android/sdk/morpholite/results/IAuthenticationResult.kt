// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.results

/**
 * Outcome of matching a candidate against a reference; a higher score is a closer match.
 */
interface IAuthenticationResult {
    val status: AuthenticationStatus
    val score: Long
}

enum class AuthenticationStatus { SUCCESS, FAILURE }
