/*
 * Scan outcome that holds the MRZ text and its parsed record.
 */
package com.dramevik.smartsdk.sample.scanner

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord

data class MrzCaptureResult(
    val mrzMessage: String,
    val mrzRecord: IMrzRecord
) :
    ScanningResults()
