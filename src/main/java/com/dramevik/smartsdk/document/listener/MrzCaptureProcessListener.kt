/*
 * Collects one MRZ read and reports it through the callback given at construction, ignoring both
 * image callbacks. onMRZDocumentRead stores the record and the lines joined into one text, or adds
 * an error when either is null. onCaptureFinish then reports CaptureErrors if any error was
 * gathered, else MrzCaptureSuccess.
 */
package com.dramevik.smartsdk.document.listener

import com.dramevik.smartsdk.document.CaptureErrors
import com.dramevik.smartsdk.document.CaptureResult
import com.dramevik.smartsdk.document.DocumentException
import com.dramevik.smartsdk.document.MrzCaptureSuccess
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener

@Suppress("EmptyFunctionBlock")
internal class MrzCaptureProcessListener(
    private val onMrzCaptureFinished: (CaptureResult) -> Unit
) : DocumentCaptureListener {
    private lateinit var mrzMessage: String
    private lateinit var mrzRecord: IMrzRecord
    private var errors = listOf<DocumentException>()

    override fun onCaptureFinish() {
        if (errors.isNotEmpty())
            onMrzCaptureFinished(CaptureErrors(errors))
        else
            onMrzCaptureFinished(MrzCaptureSuccess(mrzMessage, mrzRecord))
    }

    override fun onMRZDocumentRead(lines: List<IMRZLine>?, record: IMrzRecord?) {
        lines?.let { mrzLines ->
            record?.let { records ->
                val mrzMessage = mrzLines.joinToString("\n") { it.text }
                this.mrzRecord = records
                this.mrzMessage = mrzMessage
            } ?: run {
                errors = errors + DocumentException(DocumentCaptureError.UNKNOWN, "Capture MRZ Failure")
            }

        } ?: run {
            errors = errors + DocumentException(DocumentCaptureError.UNKNOWN, "Capture MRZ Failure")
        }
    }

    override fun onCaptureImageDocument(documentImage: DocumentImage?) {}
    override fun onCaptureFieldImageDocument(documentImage: DocumentImage?, label: String?) {}

    override fun onDocumentCaptureFailure(captureError: DocumentCaptureError) {
        errors = errors + DocumentException(captureError, "Capture Failure")
        // Reports at once with every error gathered so far, without waiting for onCaptureFinish.
        onMrzCaptureFinished(CaptureErrors(errors))
    }

}
