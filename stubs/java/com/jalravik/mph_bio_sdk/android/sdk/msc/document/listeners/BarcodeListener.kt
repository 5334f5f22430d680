// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners

/**
 * Barcode lines read during a document capture; null when reading failed.
 */
interface BarcodeListener {
    fun onBarcodeRead(capture: List<String>?)
}
