/*
 * Translates a DocumentType into what the capture SDK needs: a DocumentCaptureMode, and a pair of
 * document and barcode listeners that all forward results to the same onResult callback. The mode
 * mapping and the document-listener mapping are exhaustive when expressions without an else
 * branch, so adding a DocumentType value fails compilation until both handle it.
 */
package com.elrilor.dramevik.smart_sdk.document

import com.dramevik.plugin.core.features.configuration.document.DocumentCaptureMode
import com.dramevik.smartsdk.document.CaptureResult
import com.dramevik.smartsdk.document.listener.BarcodeCaptureProcessListener
import com.dramevik.smartsdk.document.listener.BarcodeWithDocumentProcessListener
import com.dramevik.smartsdk.document.listener.DocumentCaptureProcessListener
import com.dramevik.smartsdk.document.listener.MrzCaptureProcessListener
import com.dramevik.smartsdk.document.listener.MrzWithDocumentCaptureProcessListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.BarcodeListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener
import com.elrilor.dramevik.app.IDApplication

object SdkMapping {
    fun documentTypeToDocumentCaptureMode(documentType: DocumentType) = when(documentType){
        DocumentType.ID -> DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID
        DocumentType.PASSPORT -> DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_ID
        DocumentType.DRIVING_LICENSE -> DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_BARCODE_VERY_LOW_ID1
        DocumentType.MRZ -> DocumentCaptureMode.READ_MRZ
        DocumentType.QR -> DocumentCaptureMode.QR_CODE
        // A4 reuses the passport capture mode, and getDocumentListener likewise gives it the
        // passport's MRZ-with-document listener.
        DocumentType.A4 -> DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_ID
    }

    fun getDocumentListener(documentType: DocumentType, onResult: (CaptureResult) -> Unit):
            Pair<DocumentCaptureListener, BarcodeListener>{
        val documentListener: DocumentCaptureListener = when(documentType){
            DocumentType.ID -> DocumentCaptureProcessListener(onResult)
            // Only the MRZ-with-document listener takes a context, and it reads that context from
            // IDApplication.appContext.
            DocumentType.PASSPORT -> MrzWithDocumentCaptureProcessListener(onResult, IDApplication.appContext)
            DocumentType.DRIVING_LICENSE -> BarcodeWithDocumentProcessListener(onResult)
            DocumentType.MRZ -> MrzCaptureProcessListener(onResult)
            DocumentType.QR -> BarcodeCaptureProcessListener(onResult)
            DocumentType.A4 -> MrzWithDocumentCaptureProcessListener(onResult, IDApplication.appContext)
        }

        return when(documentType){
            // For driving licences one listener object fills both roles, so the cast needs
            // BarcodeWithDocumentProcessListener to implement BarcodeListener or it throws
            // ClassCastException; every other type gets a separate BarcodeCaptureProcessListener
            // that shares the callback.
            DocumentType.DRIVING_LICENSE -> Pair(documentListener, documentListener as BarcodeListener)
            else -> Pair(documentListener, BarcodeCaptureProcessListener(onResult))
        }
    }
}
