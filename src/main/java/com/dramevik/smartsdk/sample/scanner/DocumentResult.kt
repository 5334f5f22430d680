/*
 * Scan outcome that names the document image and its field images.
 */
package com.dramevik.smartsdk.sample.scanner

data class DocumentResult(
    val captureImageName: String,
    val captureFieldImageDocumentsNames: String
) : ScanningResults()
