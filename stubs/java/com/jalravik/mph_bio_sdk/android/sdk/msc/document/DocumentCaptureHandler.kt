// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.document

import android.content.Context
import com.jalravik.mph_bio_sdk.android.sdk.msc.LicensedCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.BarcodeListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureFeedbackListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureTrackingListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException

/**
 * Document capture handler. An engine error is reported to the document listener as
 * TECHNICAL_ISSUE, followed by the end of the capture.
 */
class DocumentCaptureHandler(context: Context, val options: IDocumentCaptureOptions) :
    LicensedCaptureHandler(context), IDocumentCaptureHandler {

    private var trackingListener: DocumentCaptureTrackingListener? = null
    private var feedbackListener: DocumentCaptureFeedbackListener? = null
    private var documentListener: DocumentCaptureListener? = null
    private var barcodeListener: BarcodeListener? = null

    override fun setDocumentTrackingListener(listener: DocumentCaptureTrackingListener) {
        trackingListener = listener
    }

    override fun setDocCaptureFeedbackListener(listener: DocumentCaptureFeedbackListener) {
        feedbackListener = listener
    }

    override fun setDocumentCaptureListener(listener: DocumentCaptureListener) {
        documentListener = listener
    }

    override fun setBarcodeListener(listener: BarcodeListener) {
        barcodeListener = listener
    }

    override fun reportFailure(error: MSCException) {
        documentListener?.onDocumentCaptureFailure(DocumentCaptureError.TECHNICAL_ISSUE)
        documentListener?.onCaptureFinish()
    }
}
