/*
 * Gathers a whole-document image, labelled field images and an MRZ read from one capture and
 * reports them together through the callback given at construction. Each valid field image also
 * goes through a fast face detector, built once per listener, which crops a portrait and adds it
 * to the field map under the label "Photo_Field_VIS". onCaptureFinish releases the detector, so
 * every field image has to arrive before it. Null inputs and reported failures add a
 * DocumentException, and any error turns the result into CaptureErrors.
 */
package com.dramevik.smartsdk.document.listener

import android.content.Context
import android.util.Log
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.face.FaceDetector
import com.dramevik.smartsdk.document.CaptureErrors
import com.dramevik.smartsdk.document.CaptureResult
import com.dramevik.smartsdk.document.DocumentException
import com.dramevik.smartsdk.document.MrzWithDocumentCaptureSuccess
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.MorphoMrzDocumentCode
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.ImageUtils

@Suppress("EmptyFunctionBlock")
internal class MrzWithDocumentCaptureProcessListener(
    private val onMrzWithDocumentCaptureFinished: (CaptureResult) -> Unit,
    appContext: Context?
) : DocumentCaptureListener {
    private lateinit var mrzMessage: String
    private lateinit var mrzRecord: IMrzRecord
    private lateinit var captureImage: DocumentImage
    private var captureFieldImageDocuments = mapOf<DocumentImage, String>()
    /**
     * Tracking, landmarks and classification are turned off because only face positions and sizes
     * are read.
     */
    private val detector: FaceDetector = FaceDetector.Builder(appContext)
        .setTrackingEnabled(false)
        .setLandmarkType(FaceDetector.NO_LANDMARKS)
        .setClassificationType(FaceDetector.NO_CLASSIFICATIONS)
        .setMode(FaceDetector.FAST_MODE)
        .build()
    private var errors = listOf<DocumentException>()

    override fun onCaptureFinish() {
        // Released before reporting on both paths, error and success alike.
        detector.release()
        if (errors.isNotEmpty())
            onMrzWithDocumentCaptureFinished(CaptureErrors(errors))
        else {
            // Reading mrzRecord and captureImage on this path needs onMRZDocumentRead and
            // onCaptureImageDocument to have stored them first.
            if (mrzRecord.documentType != MorphoMrzDocumentCode.PASSPORT) {
                //if document type is not passport remove portrait field image document
                captureFieldImageDocuments =
                    captureFieldImageDocuments.filterNot {
                        it.value == "Photo_Field_VIS"
                    }
            }
            onMrzWithDocumentCaptureFinished(
                MrzWithDocumentCaptureSuccess(
                    captureImage,
                    captureFieldImageDocuments,
                    mrzMessage,
                    mrzRecord
                )
            )
        }
    }

    override fun onCaptureImageDocument(documentImage: DocumentImage?) {
        Log.i("MrzWithDocumentCaptureP", "onCaptureImageDocument: ")
        documentImage?.let {
            captureImage = it
        } ?: run {
            errors = errors + DocumentException(DocumentCaptureError.UNKNOWN, "Capture Image Document Failure")
        }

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

    override fun onCaptureFieldImageDocument(documentImage: DocumentImage?, label: String?) {
        Log.i("MrzWithDocumentCaptureP", "onCaptureFieldImageDocument: $label")
        if (documentImage == null || label == null) {
            errors = errors + DocumentException(DocumentCaptureError.UNKNOWN, "Capture Field Image Failure")
        } else {
            captureFieldImageDocuments = captureFieldImageDocuments.plus(documentImage to label)
            // Runs once per valid field image, so each one adds another portrait entry to the map.
            cropPortrait(documentImage)
        }
    }

    private fun cropPortrait(documentImage: DocumentImage) {
        Log.i("MrzWithDocumentCaptureP", "cropPortrait Start")
        // Crops the field image with the arguments 0.0, 0.0, its height and half its width, then
        // turns the crop into a bitmap Frame for the detector.
        val frame = Frame.Builder().setBitmap(
            ImageUtils.toBitmap(
                ImageUtils.doCrop(
                    documentImage,
                    0.0,
                    0.0,
                    documentImage.height.toDouble(),
                    documentImage.width / 2.0
                )
            )
        ).build()
        val faces = detector.detect(frame)

        val startX: Double
        val startY: Double
        val height: Double
        val width: Double
        if (faces.size() > 0) {
            // Only the first face returned by the detector is used.
            val thisFace = faces.valueAt(0)
            // Example: a face at x 200, y 300 with width 150 and height 180 gives startX 90,
            // startY 200, height 415 and width 630.
            startX = thisFace.position.x.toDouble() - 110
            startY = thisFace.position.y.toDouble() - 100
            height = thisFace.width + thisFace.position.x.toDouble() + 65
            width = thisFace.height + thisFace.position.y.toDouble() + 150
        } else {
            // fixed crop area used when no face is detected
            startX = 40.0
            startY = 120.0
            height = 375.0
            width = 610.0
        }

        // Each portrait is keyed by its own crop, so every call adds a new entry even though all
        // portraits share the same label.
        val portrait = ImageUtils.doCrop(documentImage, startX, startY, height, width) as DocumentImage
        captureFieldImageDocuments =
            captureFieldImageDocuments.plus(portrait to "Photo_Field_VIS")

        Log.i("MrzWithDocumentCaptureP", "cropPortrait Ends")
    }

    override fun onDocumentCaptureFailure(captureError: DocumentCaptureError) {
        // Nothing is reported here; the error waits until onCaptureFinish reports CaptureErrors.
        errors = errors + DocumentException(captureError, "Capture Failure")
    }

}
