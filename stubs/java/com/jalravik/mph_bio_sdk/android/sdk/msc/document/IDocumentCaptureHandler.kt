// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.document

import com.jalravik.mph_bio_sdk.android.sdk.msc.ICaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.BarcodeListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureFeedbackListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureTrackingListener

interface IDocumentCaptureHandler : ICaptureHandler {
    fun setDocumentTrackingListener(listener: DocumentCaptureTrackingListener)
    fun setDocCaptureFeedbackListener(listener: DocumentCaptureFeedbackListener)
    fun setDocumentCaptureListener(listener: DocumentCaptureListener)
    fun setBarcodeListener(listener: BarcodeListener)
}
