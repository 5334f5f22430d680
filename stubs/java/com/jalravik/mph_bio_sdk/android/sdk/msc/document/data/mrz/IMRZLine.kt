// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz

/**
 * One line of a machine readable zone, as read.
 */
interface IMRZLine {
    val text: String
}
