/*
 * Gathers a barcode and a document image and reports them together through the constructor
 * callback, but only once two error-free capture-finish events have arrived. onBarcodeRead stores
 * the joined barcode lines and onCaptureImageDocument stores the image; a null value in either
 * adds an UNKNOWN DocumentException instead. The barcodeCaptured flag is the only state separating
 * the two finish phases. The MRZ and field-image callbacks only write to the Android log.
 */
package com.dramevik.smartsdk.document.listener

import android.util.Log
import com.dramevik.smartsdk.document.BarcodeWithDocumentCaptureSuccess
import com.dramevik.smartsdk.document.CaptureErrors
import com.dramevik.smartsdk.document.CaptureResult
import com.dramevik.smartsdk.document.DocumentException
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.BarcodeListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener

class BarcodeWithDocumentProcessListener (
    private val onBarcodeWithDocumentCaptureFinished : (CaptureResult) -> Unit
    ) : BarcodeListener, DocumentCaptureListener {
    private var errors = listOf<DocumentException>()
    private lateinit var captureImage: DocumentImage
    /**
     * Set to true on the first error-free onCaptureFinish and never reset, so one instance serves
     * a single capture.
     */
    private var barcodeCaptured = false;
    private lateinit var capture: String

    override fun onMRZDocumentRead(mrzLines: List<IMRZLine?>?, mrzRecord: IMrzRecord?) {
        Log.i("Listener","onMRZDocumentRead")
    }

    override fun onCaptureFieldImageDocument(documentImage: DocumentImage?, trustedName: String?) {
        Log.i("Listener","onCaptureFieldImageDocument")
    }

    override fun onCaptureImageDocument(documentImage: DocumentImage?) {
        if (documentImage != null) {
            this.captureImage = documentImage
        } else {
            // Only recorded; reported at the next onCaptureFinish.
            errors = errors.plus(
                DocumentException(
                    DocumentCaptureError.UNKNOWN,
                    "Capture Image Document Failure"
                )
            )
        }
    }

    override fun onDocumentCaptureFailure(captureError: DocumentCaptureError) {
        errors = errors.plus(
            DocumentException(
                captureError,
                "Capture Failure"
            )
        )
        // Reports immediately, whichever finish phase the capture is in.
        onError()
    }

    private fun onError() {
        onBarcodeWithDocumentCaptureFinished(
            CaptureErrors(
                errors
            )
        )
    }

    // The result is delivered on the second finish callback; the first one only marks the barcode as captured.
    override fun onCaptureFinish() {
        // Errors take precedence in either phase, so a failure before or after the first finish
        // reports CaptureErrors.
        if (errors.isNotEmpty()) {
            onError()
        } else if (barcodeCaptured) {
            // Both lateinit fields must be set by now; a missing image or barcode makes this throw
            // UninitializedPropertyAccessException.
            onBarcodeWithDocumentCaptureFinished(
                BarcodeWithDocumentCaptureSuccess(
                    captureImage,  capture
                )
            )
        } else {
            barcodeCaptured = true
        }
    }

    override fun onBarcodeRead(capture: List<String>?) {
        if (capture != null) {
            // Lines are joined with newlines, for example the lines X and Y become X, a newline,
            // then Y.
            this.capture = capture.joinToString("\n")
        } else {
            errors = errors.plus(
                DocumentException(
                    DocumentCaptureError.UNKNOWN,
                    "Capture barcode Failure"
                )
            )
        }
    }
}
