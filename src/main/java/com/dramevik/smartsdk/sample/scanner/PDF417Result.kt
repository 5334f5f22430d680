/*
 * Pairs the name of a stored capture image with its decoded AAMVA document.
 */
package com.dramevik.smartsdk.sample.scanner

import com.dramevik.aamva.model.Document

data class PDF417Result(val captureImageName: String, val document: Document) : ScanningResults()
