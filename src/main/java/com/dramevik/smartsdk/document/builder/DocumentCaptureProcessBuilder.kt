/*
 * Assembles a document capture handler: fluent setters write straight into the injected
 * IDocumentCaptureOptions or store listener objects, then build asks the injected factory for a
 * handler built from those options and attaches the stored listeners to it. Each setter returns
 * the same builder, so calls can be chained in any order before build. Option setters must run
 * before build, because createHandler hands captureOptions to the factory at that moment. The
 * document and barcode listeners have no default and must be set before build, while the tracking
 * and feedback listeners fall back to empty lambdas.
 */
package com.dramevik.smartsdk.document.builder

import com.dramevik.plugin.core.features.configuration.document.DocumentCaptureMode
import com.dramevik.smartsdk.wrapper.CaptureHandlerFactory
import com.dramevik.smartsdk.wrapper.builder.CaptureProcessBuilder
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.DocumentCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.IDocumentCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.AcquisitionMode
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.Rectification
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.BarcodeListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureFeedbackListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureTrackingListener

/**
 * The factory and options object are fixed for the life of the builder; every option setter
 * mutates this one options instance, so reusing a builder carries earlier settings into the next
 * build.
 */
class DocumentCaptureProcessBuilder(
    private val captureHandlerFactory: CaptureHandlerFactory,
    private val captureOptions: IDocumentCaptureOptions
) : CaptureProcessBuilder<DocumentCaptureProcessBuilder, DocumentCaptureHandler>() {
    /**
     * The cast fails on the first option setter if the supplied options object is not also an
     * ICaptureOptions.
     */
    override fun getOptions(): ICaptureOptions = captureOptions as ICaptureOptions

    /**
     * Gives the generic base class a reference typed as this concrete builder.
     */
    override val self: DocumentCaptureProcessBuilder = this

    fun setDocumentCaptureMode(documentCaptureMode: DocumentCaptureMode): DocumentCaptureProcessBuilder {
        // The public mode goes through Mapper, which returns the matching DocumentCaptureMode
        // constant as a configuration, before it reaches the options.
        val documentCaptureConfiguration = Mapper.toDocumentCaptureConfiguration(documentCaptureMode)
        captureOptions.setDocumentCaptureMode(documentCaptureConfiguration)
        return this
    }

    fun setRectification(rectification: Rectification): DocumentCaptureProcessBuilder {
        captureOptions.setRectification(rectification)
        return this
    }

    fun setAcquisitionMode(acquisitionMode: AcquisitionMode): DocumentCaptureProcessBuilder {
        captureOptions.setAcquisitionMode(acquisitionMode)
        return this
    }

    fun enableSingleShootCapture(): DocumentCaptureProcessBuilder {
        captureOptions.enableSingleShootCapture()
        return this
    }

    fun disableSingleShootCapture(): DocumentCaptureProcessBuilder {
        captureOptions.disableSingleShootCapture()
        return this
    }

    /**
     * Passed through unchanged; no range check is done here.
     */
    fun setMinDPI(minDPI: Int): DocumentCaptureProcessBuilder {
        captureOptions.setMinDPI(minDPI)
        return this
    }

    // The factory is supplied through the constructor only.
    override fun captureHandlerFactory(factory: CaptureHandlerFactory): DocumentCaptureProcessBuilder {
        throw RuntimeException("this factory must be injected through constructor")
    }

    suspend fun createHandler(): DocumentCaptureHandler {
        // Only creates the handler and attaches no listeners, so a caller using it directly must
        // also call the two configure methods.
        return captureHandlerFactory.createDocumentCaptureHandler(captureOptions)
    }

    /**
     * An empty lambda by default, so configureHandlerTrackingAndFeedBack always has a listener to
     * install even if onTracking was never called.
     */
    private var onTracking: DocumentCaptureTrackingListener = DocumentCaptureTrackingListener {}

    fun onTracking(trackingListener: DocumentCaptureTrackingListener): DocumentCaptureProcessBuilder {
        this.onTracking = trackingListener
        return this
    }

    /**
     * Same empty-lambda default as the tracking listener, for the feedback callback.
     */
    private var onCaptureFeedback: DocumentCaptureFeedbackListener =
        DocumentCaptureFeedbackListener {}

    fun onCaptureFeedback(feedbackListener: DocumentCaptureFeedbackListener): DocumentCaptureProcessBuilder {
        onCaptureFeedback = feedbackListener
        return this
    }

    fun configureHandlerTrackingAndFeedBack(captureHandler: IDocumentCaptureHandler) {
        captureHandler.setDocumentTrackingListener(onTracking)
        captureHandler.setDocCaptureFeedbackListener(onCaptureFeedback)
    }

    /**
     * No default value: it must be set through setDocumentListener before handlerConfiguration
     * runs.
     */
    private lateinit var documentCaptureListener: DocumentCaptureListener

    fun setDocumentListener(document: DocumentCaptureListener): DocumentCaptureProcessBuilder {
        this.documentCaptureListener = document
        return this
    }

    private lateinit var barcodeListener: BarcodeListener

    fun setBarcodeListener(barcode: BarcodeListener): DocumentCaptureProcessBuilder {
        this.barcodeListener = barcode
        return this
    }

    /**
     * Reads both lateinit listeners, so setDocumentListener and setBarcodeListener must both have
     * been called; otherwise the first access throws UninitializedPropertyAccessException.
     */
    fun handlerConfiguration(documentCaptureHandler: IDocumentCaptureHandler) {
        documentCaptureHandler.setDocumentCaptureListener(documentCaptureListener)
        documentCaptureHandler.setBarcodeListener(barcodeListener)
    }

    override suspend fun build(): DocumentCaptureHandler {
        // apply runs both configuration steps on the new handler and still returns it; tracking
        // and feedback are attached before the document and barcode listeners.
        return createHandler().apply {
            configureHandlerTrackingAndFeedBack(this)
            handlerConfiguration(this)
        }
    }
}
