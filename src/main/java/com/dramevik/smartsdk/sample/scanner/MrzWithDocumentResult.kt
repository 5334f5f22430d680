/*
 * Scan outcome that joins document image names with the MRZ text and its parsed record.
 */
package com.dramevik.smartsdk.sample.scanner

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord

data class MrzWithDocumentResult(
    val captureImageName: String,
    val captureFieldImageDocumentsNames: List<String>,
    val mrzMessage: String,
    val mrzRecord: IMrzRecord
) : ScanningResults()
