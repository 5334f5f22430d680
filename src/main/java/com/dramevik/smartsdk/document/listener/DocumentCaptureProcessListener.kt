/*
 * Collects the results of one document capture and reports them once through the callback given at
 * construction. The capture callbacks store the whole-document image, add labelled field images to
 * a map, and append a DocumentException for each null input or reported failure, while MRZ reads
 * are ignored. When onCaptureFinish runs, an empty set of field images also counts as an error.
 * The callback then gets either CaptureErrors with every collected exception, or
 * DocumentCaptureSuccess with the image and the field map.
 */
package com.dramevik.smartsdk.document.listener

import com.dramevik.smartsdk.document.CaptureErrors
import com.dramevik.smartsdk.document.CaptureResult
import com.dramevik.smartsdk.document.DocumentCaptureSuccess
import com.dramevik.smartsdk.document.DocumentException
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener

@Suppress("EmptyFunctionBlock")
internal class DocumentCaptureProcessListener(
    private val onDocumentCaptureFinished: (CaptureResult) -> Unit
) : DocumentCaptureListener {
    private lateinit var captureImage: DocumentImage
    /**
     * Keyed by image, so a second label delivered for the same image replaces the first one.
     */
    private var captureFieldImageDocuments = mapOf<DocumentImage, String>()
    /**
     * Never mutated in place; each error replaces the list with a new one that has the error
     * appended, so earlier errors are kept in arrival order.
     */
    private var errors = listOf<DocumentException>()

    override fun onCaptureFinish() {

        // Must run before the error check so that a capture with no field images is reported as a
        // failure rather than as a success.
        anyDocumentFieldsCaptured()
        if (anyErrorOccurred())
            onDocumentCaptureFinished(CaptureErrors(errors))
        else
            onDocumentCaptureFinished(DocumentCaptureSuccess(captureImage, captureFieldImageDocuments))
    }

    private fun anyDocumentFieldsCaptured() {
        if (captureFieldImageDocuments.isEmpty()) {
            errors = errors + DocumentException(DocumentCaptureError.UNKNOWN, "Capture Failure")
        }
    }

    private fun anyErrorOccurred(): Boolean {
        return errors.isNotEmpty()
    }

    override fun onCaptureImageDocument(documentImage: DocumentImage?) {
        documentImage?.let {
            captureImage = it
        } ?: run {
            errors = errors + DocumentException(DocumentCaptureError.UNKNOWN, "Capture Image Document Failure")
        }

    }

    override fun onMRZDocumentRead(lines: List<IMRZLine>?, record: IMrzRecord?) {}

    override fun onCaptureFieldImageDocument(documentImage: DocumentImage?, label: String?) {
        if (documentImage == null || label == null) {
            errors = errors + DocumentException(DocumentCaptureError.UNKNOWN, "Capture Field Image Failure")
        } else {
            captureFieldImageDocuments = captureFieldImageDocuments.plus(documentImage to label)
        }
    }

    override fun onDocumentCaptureFailure(captureError: DocumentCaptureError) {
        errors = errors + DocumentException(captureError, "Capture Failure")
    }

}
