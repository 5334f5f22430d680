// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners

import morpho.urt.msc.models.RTBuffer

/**
 * The barcode read during a document capture, as the engine's raw buffer; null when reading
 * failed.
 */
interface BarcodeRawDataListener {
    fun onBarcodeRead(capture: RTBuffer?)
}
