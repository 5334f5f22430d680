/*
 * Collects the raw barcode buffer from a capture and reports one CaptureResult through the
 * constructor callback. The buffer is kept exactly as delivered and wrapped in
 * BarcodeRawDataCaptureSuccess on finish. Failures are gathered as DocumentException entries: a
 * capture failure reports CaptureErrors immediately, while a null buffer is only recorded and
 * reported at onCaptureFinish. MRZ and image callbacks do nothing.
 */
package com.dramevik.smartsdk.document.listener

import com.dramevik.smartsdk.document.BarcodeRawDataCaptureSuccess
import com.dramevik.smartsdk.document.CaptureErrors
import com.dramevik.smartsdk.document.CaptureResult
import com.dramevik.smartsdk.document.DocumentException
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.BarcodeRawDataListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener
import morpho.urt.msc.models.RTBuffer

class BarcodeRawDataProcessListener(
private val onBarcodeRawDataCaptureFinished : (CaptureResult) -> Unit
) : BarcodeRawDataListener, DocumentCaptureListener {

    private var errors = listOf<DocumentException>()
    /**
     * Holds the received buffer object itself and passes it unchanged into the success result.
     */
    private lateinit var capture: RTBuffer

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
        // Reports at once with every error gathered so far.
        onError()
    }

    private fun onError() {
        onBarcodeRawDataCaptureFinished(
            CaptureErrors(
                errors
            )
        )
    }

    override fun onCaptureFinish() {
        // Any recorded error, including a null buffer, turns the finish into CaptureErrors;
        // otherwise capture must already be set, or the lateinit read throws.
        if (errors.isNotEmpty()) {
            onError()
        } else {
            onBarcodeRawDataCaptureFinished(
                BarcodeRawDataCaptureSuccess(
                    capture
                )
            )
        }
    }

    override fun onBarcodeRead(capture: RTBuffer?) {
        if (capture != null) {
            this.capture = capture
        } else {
            // Only recorded; reported when onCaptureFinish runs.
            errors = errors.plus(
                DocumentException(
                    DocumentCaptureError.UNKNOWN,
                    "Capture barcode Failure"
                )
            )
        }
    }
}
