/*
 * Scan outcome that pairs a captured image name with a capture string.
 */
package com.dramevik.smartsdk.sample.scanner

data class BarcodeWithDocumentResult(
    val captureImageName: String,
    val capture: String
) : ScanningResults()
