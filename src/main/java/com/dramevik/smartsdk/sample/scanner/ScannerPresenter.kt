/*
 * Runs a document capture session for one document type and turns SDK capture results into
 * ScanningResults for the view. initCapture builds a rear-camera handler from the options, starts
 * the preview and starts capturing once the preview reports it is running. The SDK listeners call
 * back into onResult, which saves any captured images as JPEGs through the image store and hands
 * their file names, plus any decoded data, to the view. Capture feedback reaches the view only
 * when it changes, and stopCapture and destroyCapture act on the handler that initCapture created.
 */
package com.dramevik.smartsdk.sample.scanner

import com.dramevik.smartsdk.capture.PreviewStatusListener
import com.dramevik.smartsdk.document.BarcodeCaptureSuccess
import com.dramevik.smartsdk.document.BarcodeWithDocumentCaptureSuccess
import com.dramevik.smartsdk.document.CaptureErrors
import com.dramevik.smartsdk.document.CaptureResult
import com.dramevik.smartsdk.document.DocumentCaptureSuccess
import com.dramevik.smartsdk.document.MrzCaptureSuccess
import com.dramevik.smartsdk.document.MrzWithDocumentCaptureSuccess
import com.dramevik.smartsdk.document.builder.DocumentCaptureProcessBuilder
import com.dramevik.smartsdk.sample.commons.utils.DataUtils
import com.dramevik.smartsdk.sample.usermanagement.store.ImageStore
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Camera
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.DocumentCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocCaptureInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.Rectification
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.BarcodeListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException
import com.elrilor.dramevik.smart_sdk.document.DocumentType
import com.elrilor.dramevik.smart_sdk.document.SdkMapping
import com.elrilor.dramevik.smart_sdk.scanner.HandlerOptions
import com.elrilor.dramevik.smart_sdk.scanner.Scanner

/**
 * Holds the image store, capture options, view, handler builder and document type for a single
 * capture session.
 */
internal class ScannerPresenter(
    private val storage: ImageStore,
    private val handlerOptions: HandlerOptions,
    private val view: Scanner,
    private val handlerBuilder: DocumentCaptureProcessBuilder,
    private val documentType: DocumentType
) {

    companion object {
        const val CAPTURE_IMAGE_NAME = "captureImage"
    }

    private lateinit var handler: DocumentCaptureHandler

    /**
     * Built on first access, which happens in initCapture; both listeners of the pair deliver
     * their results to onResult.
     */
    private val documentCaptureListener: Pair<DocumentCaptureListener, BarcodeListener> by lazy {
        SdkMapping.getDocumentListener(documentType, this::onResult)
    }

    /**
     * Last feedback text sent to the view; starting empty means an initial OK feedback causes no
     * view call.
     */
    private var feedback = ""

    /**
     * Used as the callback of the SDK listeners: maps the result and forwards it to the view.
     */
    fun onResult(result: CaptureResult) = view.onResult(getResult(result))

    fun getResult(result: CaptureResult): ScanningResults =
        when (result) {
            is MrzCaptureSuccess ->
                MrzCaptureResult(result.mrzMessage, result.mrzRecord)
            is DocumentCaptureSuccess ->
                documentCaptureSuccessResult(result)
            is MrzWithDocumentCaptureSuccess ->
                mrzWithDocumentCaptureSuccessToMrzWithDocumentResult(result)
            is BarcodeWithDocumentCaptureSuccess ->
                barcodeWithDocumentCaptureSuccessToBarcodeWithDocumentResult(result)
            is BarcodeCaptureSuccess ->
                BarcodeResult(result.capture)
            else -> Error(result as CaptureErrors)
        }

    /**
     * Appends the string from DataUtils.getTimeInString() to the base name.
     */
    private fun fileName(file: String) = file + DataUtils.getTimeInString()

    private fun documentCaptureSuccessResult(result: DocumentCaptureSuccess): DocumentResult {
        // Index 0 is the main capture and index 1 the first field image. With no field images,
        // an empty name is passed.
        val listToSave = prepareImagesToSave(result.captureImage, result.captureFieldImageDocuments)
        // Every image is written as JPEG under its generated name before the names are returned.
        listToSave.forEach { storage.saveImage(it.second, it.first.toJPEG()) }
        return DocumentResult(listToSave[0].second, listToSave.getOrNull(1)?.second ?: "")
    }

    private fun mrzWithDocumentCaptureSuccessToMrzWithDocumentResult(result: MrzWithDocumentCaptureSuccess): MrzWithDocumentResult {
        val listToSave = prepareImagesToSave(result.captureImage, result.captureFieldImageDocuments)
        listToSave.forEach { storage.saveImage(it.second, it.first.toJPEG()) }
        return MrzWithDocumentResult(
            captureImageName = listToSave[0].second,
            captureFieldImageDocumentsNames = (if (listToSave.size == 3) listToSave.subList(1, 3) else listToSave.subList(
                1,
                1
            )).map { it.second },
            result.mrzMessage,
            result.mrzRecord
        )
    }

    /**
     * Puts the main image first and then the field images in map iteration order, each with the
     * time suffix. Example: field images mapped to "A" and "B" give [captureImage+t, A+t, B+t].
     */
    private fun prepareImagesToSave(
        captureImage: DocumentImage,
        captureFieldImageDocuments: Map<DocumentImage, String>
    ) =
        listOf(captureImage to fileName(CAPTURE_IMAGE_NAME)).plus(captureFieldImageDocuments.toList()
            .map { it.first to fileName(it.second) })

    /**
     * Only the main image is saved here, with no field images, and the barcode data is returned
     * unchanged.
     */
    fun barcodeWithDocumentCaptureSuccessToBarcodeWithDocumentResult(result: BarcodeWithDocumentCaptureSuccess): BarcodeWithDocumentResult {
        val name = fileName(CAPTURE_IMAGE_NAME)
        storage.saveImage(name, result.captureImage.toJPEG())
        return BarcodeWithDocumentResult(name, result.capture)
    }


    /* --------------> Functions in order of execution <-------------- */

    /**
     * Init capture and open camera to demand.
     */
    suspend fun initCapture() {
        // Assigns the lateinit handler; stopCapture and destroyCapture throw if called before this
        // point.
        handler = createHandler(documentCaptureListener)

        handler.startPreview(object : PreviewStatusListener {
            override fun onStarted() {
                // Capture starts only after the preview reports that it has started.
                handler.startCapture()
            }

            override fun onError(exception: MSCException) {
            }

        })
        // Runs right after startPreview returns, without waiting for onStarted.
        view.drawStaticOverlay()
    }

    /**
     * Provides the document and barcode listeners to the builder class.
     * Sets the overlay, capture mode, timeout, rectification and minimum DPI.
     * @return the [DocumentCaptureHandler].
     */
    private suspend fun createHandler(documentCaptureListener: Pair<DocumentCaptureListener, BarcodeListener>) =
        handlerBuilder
            .camera(Camera.REAR)
            .setDocumentListener(documentCaptureListener.first)
            .setBarcodeListener(documentCaptureListener.second)
            .overlay(handlerOptions.overlay)
            .setDocumentCaptureMode(SdkMapping.documentTypeToDocumentCaptureMode(documentType))
            .timeout(handlerOptions.timeout)
            .setRectification(Rectification.ENABLE)
            .setMinDPI(handlerOptions.minDpi)
            .onCaptureFeedback { feedback ->
                if (feedback != DocCaptureInfo.OK) {
                    // Non-OK feedback is shown as its toString text; OK clears the message with an
                    // empty string.
                    showFeedback(feedback.toString())
                } else {
                    showFeedback("")
                }
            }
            .build()


    // Forwards capture feedback to the view when it changes
    fun showFeedback(feedback: String) {
        // The same feedback arriving on many frames results in a single view call.
        if (feedback != this.feedback) {
            this.feedback = feedback
            view.showFeedback(feedback)
        }
    }

    /**
     * Stop preview mode and capture mode.
     */
    fun stopCapture() {
        // Capture is stopped before the preview, the reverse of the start order.
        handler.stopCapture()
        // here stops preview
        handler.stopPreview()
    }

    /**
     * Release resources from document capture module.
     */
    fun destroyCapture() {
        // Afterwards the handler must not be used; a new initCapture builds a fresh one while
        // reusing the same listener pair.
        handler.destroy()
    }
}
