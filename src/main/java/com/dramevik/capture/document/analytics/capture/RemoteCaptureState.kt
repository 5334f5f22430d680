/*
 * Collects analytics for one remote document-capture flow in a RemoteCaptureEvent, which each
 * store call replaces with an updated copy. flowStarted must run first: it creates the event, and
 * any earlier call fails because the lateinit event is not yet set. The started/finished pairs for
 * capture and upload record durations in milliseconds. flowFinishedWithSuccess or
 * flowFinishedWithFailure then stamps the status and total flow duration and returns the event.
 */
package com.dramevik.capture.document.analytics.capture

import com.dramevik.capture.document.analytics.event.Error
import com.dramevik.capture.document.analytics.event.EsfRead
import com.dramevik.capture.document.analytics.event.ImageQuality
import com.dramevik.capture.document.analytics.event.RemoteCaptureEvent
import com.dramevik.capture.document.analytics.event.Result
import com.dramevik.capture.document.analytics.event.Settings
import com.dramevik.capture.document.api.CaptureUseCase
import com.dramevik.capture.document.api.model.FailureType
import com.dramevik.documentcapturesdk.RemoteUseCaseGuard
import java.util.Date

class RemoteCaptureState(useCase: CaptureUseCase) {

    /**
     * Every event created by flowStarted is stamped with this mode.
     */
    private val mode: String
    private lateinit var event: RemoteCaptureEvent
    /**
     * Zero means "not started": calculateTime throws while a start time is still zero.
     */
    private var startFlowTime: Long = 0
    private var startCaptureTime: Long = 0
    private var startUploadTime: Long = 0

    /**
     * The use-case guard runs before the mode is set, so a rejected use case never yields an
     * instance.
     */
    init {
        RemoteUseCaseGuard.checkUseCase(useCase)
        mode = "CAPTURE_SDK_REMOTE_DOCUMENT"
    }

    /**
     * Keeps only the best read. A new read replaces the stored one only when its primaryScore is
     * strictly greater: with 0.7 stored, 0.9 replaces it, but another 0.7 is ignored.
     */
    fun storeEsfRead(esfRead: EsfRead) {
        val currentEsfRead = event.esfRead
        if (currentEsfRead != null) {
            if (currentEsfRead.primaryScore < esfRead.primaryScore) {
                event = event.copy(esfRead = esfRead)
            }
        } else {
            event = event.copy(esfRead = esfRead)
        }
    }

    fun captureStarted() {
        startCaptureTime = getCurrentTime()
    }

    /**
     * Needs captureStarted first. The start time is not cleared, so a repeated call measures from
     * the same start.
     */
    fun captureFinished() {
        val duration = calculateTime(startCaptureTime)
        event = event.copy(captureDuration = duration)
    }

    fun uploadStarted() {
        startUploadTime = getCurrentTime()
    }

    fun uploadFinished() {
        val duration = calculateTime(startUploadTime)
        event = event.copy(uploadDuration = duration)
    }

    private fun getCurrentTime(): Long = System.currentTimeMillis()

    fun storeIssuanceCountry(countryCode: String) {
        event = event.copy(issuanceCountry = countryCode)
    }

    fun storeIssuanceDate(date: Date) {
        event = event.copy(issuanceDate = date)
    }

    fun storeImageQuality(quality: ImageQuality) {
        event.imagesQuality.add(quality)
    }

    fun storeFlipTime(flipTime: Int) {
        event = event.copy(flipDocumentTime = flipTime)
    }

    fun storeVideoEnabled(videoEnabled: Boolean) {
        event = event.copy(videoEnabled = videoEnabled)
    }

    fun storeVideoSize(size: Int) {
        event = event.copy(videoSize = size)
    }

    fun storeSettings(settings: Settings) {
        event = event.copy(settings = settings)
    }

    fun flowStarted() {
        // Discards any previous event. The capture and upload start times are not reset here, so
        // they keep values from an earlier flow.
        event = RemoteCaptureEvent(mode = mode)
        startFlowTime = getCurrentTime()
    }


    fun storeSidesToCapture(sides: List<String>) {
        event = event.copy(sides = sides)
    }

    /**
     * Adds one to the current event's count, so three calls after flowStarted give 3.
     */
    fun increaseTriesCount() {
        event = event.copy(captureTries = event.captureTries + 1)
    }

    /**
     * Stores the enum's name with the code; a later error overwrites an earlier one.
     */
    fun storeError(type: FailureType, errorCode: Int) {
        event = event.copy(error = Error(type.name, errorCode))
    }

    /**
     * Returns the event, with its duration measured from flowStarted.
     */
    fun flowFinishedWithSuccess(): RemoteCaptureEvent {
        val flowDuration = calculateTime(startFlowTime)
        event = event.copy(status = Result.SUCCESS, flowDuration = flowDuration)

        return event
    }

    fun flowFinishedWithFailure(): RemoteCaptureEvent {
        val flowDuration = calculateTime(startFlowTime)
        event = event.copy(status = Result.FAILURE, flowDuration = flowDuration)

        return event
    }

    /**
     * Gives the elapsed milliseconds as an Int: a start of 1000 and a current time of 4500 give
     * 3500.
     */
    private fun calculateTime(startTime: Long): Int {
        if (startTime == 0L) throw IllegalStateException("Start time has not been registered.")

        return (getCurrentTime() - startTime).toInt()
    }
}
