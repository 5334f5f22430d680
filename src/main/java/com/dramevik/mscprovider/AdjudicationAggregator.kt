/*
 * Connects capture-state events to the adjudication flow and sends its outcomes to the
 * adjudication handler, the feedback and remote listeners, the analytics state and the
 * mandatory-capture tracker. Per-frame ESF data builds up in a cache through addFrame until
 * submitEsfImageInfo packs it, with summary statistics, into one EsfRead and empties the cache. An
 * image set by setPendingImage gates flip and timeout handling. flipCount is compared with
 * maxFlips to decide whether to ask for another flip, stop frame collection or ignore further
 * flips. restart clears the pending image, the flip count and the cache, but keeps maxFlips.
 */
package com.dramevik.mscprovider

import com.dramevik.capture.document.analytics.event.EsfFramesInfo
import com.dramevik.capture.document.analytics.event.EsfRead
import com.dramevik.capture.document.api.model.CaptureFeedback
import com.dramevik.capture.document.api.model.DocumentImage
import com.dramevik.capture.document.api.model.Failure
import com.dramevik.capture.document.api.model.FailureType
import com.dramevik.capture.document.api.model.Success
import com.dramevik.capture.document.api.remote.CaptureFinalizer
import com.dramevik.capture.document.wrapper.CaptureManager
import com.dramevik.capture.document.wrapper.Listeners
import com.dramevik.capture.document.wrapper.utils.AndroidLogger
import com.dramevik.common.capturesdk.core.video.wrapper.VideoRecorderWrapper

internal class AdjudicationAggregator(
    private val videoRecorder: VideoRecorderWrapper,
    private val adjudicationHandler: AdjudicationHandler,
    private val finalizer: CaptureFinalizer,
    private val listeners: Listeners,
    private val documentCaptureState: CaptureAnalyticsBuilder,
    private val mandatoryCapture: MandatoryCapture,
) : CaptureStateListener(), AdjudicationListener {

    private var pendingImage: MscDocumentImage? = null

    private var maxFlips: Int = 0
    private var flipCount: Int = 0
    private val frameCollector = EsfFrameInfoCache()

    /**
     * The cast throws ClassCastException during construction unless the handler is an
     * AdjudicationHandlerImpl; this registers the aggregator so the handler can call back into it.
     */
    init {
        (adjudicationHandler as AdjudicationHandlerImpl).setAggregator(this)
    }

    override fun submitEsfImageInfo(esfImageInfo: FrameFeedbackInfo) {
        // Each cached frame keeps only its primary score, secondary score and timestamp; every
        // other EsfFramesInfo field is filled with zero or null.
        val esfFrameInfoList = frameCollector.getAll().map {
            EsfFramesInfo(
                it.primaryScore,
                it.secondaryScore,
                it.timestamp,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                null,
                null,
            )
        }
        val esfRead = EsfRead(
            esfImageInfo.frameCount,
            esfImageInfo.validFrameCount,
            esfImageInfo.processingTime,
            esfImageInfo.score,
            esfImageInfo.threshold,
            esfImageInfo.meanScore,
            esfImageInfo.maxScore,
            esfImageInfo.minScore,
            esfImageInfo.medianScore,
            esfImageInfo.scoreDeviation,
            esfFrameInfoList,
        )

        // map has already produced a separate list, so clearing the cache here does not empty the
        // EsfRead, and the next read starts from no frames.
        frameCollector.clear()

        adjudicationHandler.onEsfRead(esfRead)
    }

    /**
     * With no pending image, the method returns before counting, so flips are ignored until
     * setPendingImage is called.
     */
    override fun onDocumentFlipped() {
        (pendingImage ?: return).let {
            // Example with maxFlips = 2: the first flip gives count 1, so FLIP_DOCUMENT is sent
            // and the image is forwarded; the second gives 2, so frame collection stops and the
            // image is forwarded; a third gives 3, and nothing is forwarded. If maxFlips is still
            // 0, no flip is forwarded.
            flipCount++
            if (flipCount < maxFlips) {
                listeners.feedbackListener.onFeedback(CaptureFeedback.FLIP_DOCUMENT)
            } else if (flipCount == maxFlips) {
                videoRecorder.stopCollectingFrames()
            }
            if (flipCount <= maxFlips) {
                adjudicationHandler.onImageCaptured(it)
            }
        }
    }

    /**
     * A timeout reaches the handler only when no image is pending; otherwise the pending image is
     * dropped, so a second timeout would then be reported.
     */
    override fun onTimeout() {
        if (pendingImage == null) {
            adjudicationHandler.onTimeout()
        } else {
            pendingImage = null
        }
    }

    override fun restart() {
        pendingImage = null
        flipCount = 0
        frameCollector.clear()
    }

    /**
     * Every feedback value is logged, but only movement feedback is converted and passed to the
     * app's listener.
     */
    override fun onInternalFeedback(feedback: CaptureFeedback2) {
        AndroidLogger.d("AdjudicationAggregator", "Internal feedback value: " + feedback.name)
        if (MovementFeedbackChecks.isMovementFeedback(feedback)) {
            listeners.feedbackListener.onFeedback(feedback.toCaptureFeedback())
        }
    }

    /**
     * Records the MRZ as found both for the mandatory-capture check and for analytics.
     */
    override fun finishAdjudication() {
        mandatoryCapture.markMrzFound()
        documentCaptureState.setMrzCaptured()
    }

    override fun setMaxFlips(count: Int) {
        maxFlips = count
    }

    /**
     * A null message is replaced with a generic text, so the Failure always carries a message.
     */
    override fun onFailure(type: FailureType, code: Int, message: String?) {
        listeners.remoteListener.onResult(
            Failure(type, code, message ?: "Adjudication flow could not be finished."),
        )
    }

    override fun addFrame(esfImageInfo: EsfFrameInfo) {
        frameCollector.add(esfImageInfo)
    }

    override fun setPendingImage(image: MscDocumentImage) {
        pendingImage = image
    }

    override fun onDocumentsCaptured(images: List<DocumentImage>) {
        listeners.remoteListener.onDocumentCaptured(images, finalizer)
    }

    /**
     * The raw bytes and string are not used here; receiving them only marks PDF417 as found.
     */
    override fun onRawDataReceived(
        rawData: ByteArray,
        stringData: String,
    ) {
        mandatoryCapture.markPdf417Found()
        documentCaptureState.setPdf417Captured()
    }

    override fun onSuccess() {
        listeners.remoteListener.onResult(Success())
    }

    /**
     * The adjudication flow starts only once the capture manager is ready.
     */
    override fun onCaptureReady(manager: CaptureManager) {
        adjudicationHandler.startFlow(manager)
    }
}
