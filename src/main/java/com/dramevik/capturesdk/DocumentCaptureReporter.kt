/*
 * Collects facts about one document capture and sends a single analytics event for its success or
 * failure. Callers set the dat files, the still-shot flag, the attempt number and, on failure, the
 * error, then call reportResult. That call stops the duration counter, fills in attempt group data
 * from a state shared by all reporters, and builds the event. Events are dropped when analytics
 * logging is disabled.
 */
package com.dramevik.capturesdk

import com.dramevik.plugin.core.features.configuration.document.DocumentMode
import com.dramevik.smartsdk.analytics.event.DocumentCaptureFailure
import com.dramevik.smartsdk.analytics.event.DocumentCaptureSuccess
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError

internal class DocumentCaptureReporter(private val durationCounter: DurationCounter) {

    private val captureData = CaptureDataBuilder()

    private var attemptNumber = 0
    /**
     * Null means the capture succeeded, and reportResult picks the event type from this.
     */
    private var captureError: DocumentCaptureError? = null

    fun setDatFiles(datFiles: List<String>) {
        captureData.datFiles = datFiles
    }

    fun setStillShoot(stillShoot: Boolean) {
        captureData.stillShoot = stillShoot
    }

    fun setAttemptNumber(attemptNumber: Int) {
        this.attemptNumber = attemptNumber
    }

    fun setCaptureError(captureError: DocumentCaptureError) {
        this.captureError = captureError
    }

    fun reportResult() {
        if (captureError == null) {
            reportSuccess()
        } else {
            reportFailure(captureError!!)
        }
    }

    private fun reportSuccess() {
        updateAttemptInfo()

        // start a new attempt group
        attemptState.info = AttemptInfo()

        durationCounter.stop()
        captureData.captureDuration = durationCounter.elapsed()

        // This local shadows the builder field, so below captureData is the built immutable
        // snapshot.
        val captureData = captureData.build()
        val event = AnalyticsEvent(
            CaptureEventType.CAPTURE,
            DocumentCaptureSuccess(
                captureMode = captureData.captureMode.captureModeName(),
                stillShoot = captureData.stillShoot,
                captureDuration = captureData.captureDuration,
                attemptGroupUuid = captureData.attemptGroupUuid,
                attemptNumber = captureData.attemptNumber,
                datFiles = captureData.datFiles
            )
        )
        // The logger is lateinit, so it is only touched when logging is enabled.
        if (AnalyticsLogger.loggingEnabled) {
            AnalyticsLogger.logger.log(event.type.level, event.payload)
        }
    }

    private fun reportFailure(sdkError: DocumentCaptureError) {
        // Unlike reportSuccess, this does not replace attemptState.info with a fresh AttemptInfo.
        updateAttemptInfo()

        durationCounter.stop()
        captureData.captureDuration = durationCounter.elapsed()
        val captureData = captureData.build()

        val event = AnalyticsEvent(
            CaptureEventType.CAPTURE,
            DocumentCaptureFailure(
                captureMode = captureData.captureMode.captureModeName(),
                errorType = sdkError.name,
                stillShoot = captureData.stillShoot,
                captureDuration = captureData.captureDuration,
                attemptGroupUuid = captureData.attemptGroupUuid,
                attemptNumber = captureData.attemptNumber,
                datFiles = captureData.datFiles
            )
        )
        if (AnalyticsLogger.loggingEnabled) {
            AnalyticsLogger.logger.log(event.type.level, event.payload)
        }
    }

    /**
     * The group UUID and number are read after update, so the event carries whatever that update
     * produced.
     */
    private fun updateAttemptInfo() {
        attemptState.update(attemptNumber)

        captureData.attemptGroupUuid = attemptState.info.attemptGroupUuid
        captureData.attemptNumber = attemptState.info.attemptNumber
    }

    /**
     * With no else branch, each new DocumentMode value must be added here before this compiles.
     */
    private fun DocumentMode.captureModeName() = when (this) {
        DocumentMode.MRZ -> "MRZ"
        DocumentMode.MRZ_IMAGE_MEDIUM -> "MRZ_IMAGE_MEDIUM"
        DocumentMode.BARCODE -> "BARCODE"
        DocumentMode.BARCODE_PDF417 -> "BARCODE_PDF417"
        DocumentMode.BARCODE_VERYLOW_ID1 -> "BARCODE_VERYLOW_ID1"
        DocumentMode.VERYLOW_ID -> "VERYLOW_ID"
        DocumentMode.VERYLOW_ID1 -> "VERYLOW_ID1"
        DocumentMode.MRZ_MEDIUM_VERYLOW_ID -> "MRZ_MEDIUM_VERYLOW_ID"
    }

    companion object {
        /**
         * Held in the companion, so attempt state outlives single reporters and ties separate
         * captures into one group until a success resets it.
         */
        private val attemptState = AttemptState()
    }
}
