/*
 * Scan outcome that carries only the barcode text.
 */
package com.dramevik.smartsdk.sample.scanner

internal data class BarcodeResult(
    val text: String
) : ScanningResults()
