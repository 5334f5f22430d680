/*
 * Holds an MRZ string together with its IMrzRecord as one capture outcome.
 */
package com.dramevik.smartsdk.document

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord

data class MrzCaptureSuccess(val mrzMessage: String, val mrzRecord: IMrzRecord) : CaptureResult()
