/*
 * Combines the fields of DocumentCaptureSuccess and MrzCaptureSuccess in a single outcome.
 */
package com.dramevik.smartsdk.document

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage

/**
 * Constructor order fixes component1 to component4 for destructuring and the parameters of the
 * generated copy.
 */
data class MrzWithDocumentCaptureSuccess(val captureImage: DocumentImage, val captureFieldImageDocuments: Map<DocumentImage, String>,
                                         val mrzMessage: String, val mrzRecord: IMrzRecord) : CaptureResult()
