/*
 * Collects the result of a barcode-only capture and reports exactly one CaptureResult per outcome
 * through the constructor callback. Barcode lines are joined into one string, and failures are
 * gathered as DocumentException entries. MRZ and image callbacks are ignored. A capture failure
 * reports CaptureErrors at once, whereas a null barcode is only recorded and surfaces when
 * onCaptureFinish runs.
 */
package com.dramevik.smartsdk.document.listener

import com.dramevik.smartsdk.document.BarcodeCaptureSuccess
import com.dramevik.smartsdk.document.CaptureErrors
import com.dramevik.smartsdk.document.CaptureResult
import com.dramevik.smartsdk.document.DocumentException
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.BarcodeListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener

class BarcodeCaptureProcessListener(
    private val onBarcodeCaptureFinished : (CaptureResult) -> Unit
) : BarcodeListener, DocumentCaptureListener {

    /**
     * Replaced with a new list on each error rather than mutated; each report passes every error
     * gathered so far.
     */
    private var errors = listOf<DocumentException>()
    private lateinit var capture: String

    override fun onMRZDocumentRead(mrzLines: List<IMRZLine?>?, mrzRecord: IMrzRecord?) {}
    override fun onCaptureFieldImageDocument(documentImage: DocumentImage?, trustedName: String?) {}
    override fun onCaptureImageDocument(documentImage: DocumentImage?) {}
    override fun onDocumentCaptureFailure(captureError: DocumentCaptureError) {
        errors = errors.plus(
            DocumentException(
                captureError,
                "Capture Failure"
            )
        )
        // Reports at once, including any earlier null-barcode error.
        onError()
    }

    private fun onError() {
        onBarcodeCaptureFinished(
            CaptureErrors(
                errors
            )
        )
    }

    override fun onCaptureFinish() {
        // With no errors, capture must already have been set by a non-null onBarcodeRead;
        // otherwise reading the lateinit field throws.
        if (errors.isNotEmpty()) {
            onError()
        } else {
            onBarcodeCaptureFinished(
                BarcodeCaptureSuccess(
                    capture
                )
            )
        }
    }

    override fun onBarcodeRead(capture: List<String>?) {
        if (capture != null) {
            // Lines are joined with newlines, so the lines AB and 12 become AB, a newline, then
            // 12; an empty list gives an empty string.
            this.capture = capture.joinToString("\n")
        } else {
            // Only recorded here; it reaches the callback at the next onCaptureFinish.
            errors = errors.plus(
                DocumentException(
                    DocumentCaptureError.UNKNOWN,
                    "Capture barcode Failure"
                )
            )
        }
    }
}
