/*
 * Drives one finger capture for a use case. start registers the controller with the aggregator,
 * applies the engine configuration once, reports the lens distance range and launches a coroutine
 * that waits for the capture result. A run ends through onStarted, onImagesReady, cancel, or a
 * failure from configuration or from that coroutine. Each of these paths checks or sets state
 * first, so later callbacks for the same run return early. Every path that ends a run calls
 * releaseResources, asks CaptureStateHolder for an SdkEvent to log, and then notifies the
 * aggregator or ui.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.capture.finger.api.LatentUseCase
import com.dramevik.capture.finger.api.UseCase
import com.dramevik.capture.finger.api.model.CaptureDistanceRange
import com.dramevik.capture.finger.api.model.CaptureDistanceRangeSuccess
import com.dramevik.capture.finger.api.model.CaptureDistanceRangeUnavailable
import com.dramevik.capture.finger.api.model.Error
import com.dramevik.capture.finger.api.model.ErrorType
import com.dramevik.capture.finger.api.model.LatentImage
import com.dramevik.capture.finger.wrapper.analytics.CaptureLogger
import com.dramevik.common.capturesdk.core.engine.configuration.EngineConfiguration
import com.dramevik.common.capturesdk.core.utils.toColorSpace
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import morpho.rt.imageconvert.MorphoImageConvert

/**
 * State runs IDLE -> STARTED -> COMPLETED or CANCELED. Starting again from COMPLETED or CANCELED
 * skips configuration and reuses the options applied first. A failed configuration goes back to
 * IDLE, so the next start configures again.
 */
internal class FingerCaptureController2(
    private val useCase: UseCase,
    private val aggregator: FingerCaptureListener,
    private val msc: MscPreviewController,
    private val ui: FingerCaptureCallbacks,
    private val captureLogger: CaptureLogger,
    private val ioScope: CoroutineScope
) : FingerBatchListener, FingerSessionController {

    /**
     * Every callback checks this field, so a run that one path has finished is not finished again
     * by another.
     */
    private var state = State.IDLE

    override fun start() {
        when (state) {
            State.IDLE -> {
                aggregator.onBatch(this)

                // This must happen before any finish call so that the logged AttemptInfo carries
                // this use case's id.
                CaptureStateHolder.setUseCase(useCase)

                // The torch setting and the rear camera are fixed; only subPreset depends on the
                // use case, and its when has a single branch for LatentUseCase.
                val configuration = MscConfiguration(
                    EngineConfiguration(
                        app = MscAppType.MSC_APP_FINGERPRINT.code,
                        preset = MscPreset.MSC_PRESET_TRACK.code,
                        subPreset = when (useCase) {
                            is LatentUseCase -> LivenessLevel.LATENT
                        }.code,
                        logLevel = FingerLogLevel.DISABLED.code
                    ),
                    camera = CameraConfiguration(
                        torch = FlashMode.ON,
                        cameraSide = CameraFacing.REAR
                    ),
                    timeout = UseCaseUtils.idOf(useCase)
                )

                val result = msc.applyOptions(configuration)

                // On this failure the capture never starts. failCapture moves state to COMPLETED,
                // and it is set back to IDLE so that a later start applies the options again.
                if (result is MscError) {
                    failCapture(
                        Error(result.type, result.code, result.message)
                    )
                    state = State.IDLE
                    return
                }

                // When getScore gives no value for either bound, nothing is reported and the
                // capture still starts.
                val min =
                    msc.getScore(
                        LensParameter.LENS_MIN.code
                    )?.toFloat()
                val max =
                    msc.getScore(
                        LensParameter.LENS_MAX.code
                    )?.toFloat()
                if (NullChecks.allNotNull(min, max)) {
                    // The range counts as available only when min >= 0 and max > 0: for example, 0
                    // and 12 succeed, while -1 and 12, or 5 and 0, are reported as Unavailable.
                    val distance = if (!(min!! < 0f) && !(max!! <= 0f)) {
                        CaptureDistanceRangeSuccess(
                            CaptureDistanceRange(
                                optimalMin = min,
                                optimalMax = max
                            )
                        )
                    } else {
                        CaptureDistanceRangeUnavailable()
                    }
                    ui.onDistanceRangeResult(distance)
                    aggregator.onCaptureDistanceRange(distance)
                }

                // The torch controller is handed over only when msc is also a
                // FingerCaptureSession; otherwise the listener is not called.
                if (useCase is LatentUseCase && msc is FingerCaptureSession) {
                    useCase.listeners.torchListener.onTorchControllerProvided(msc.getTorchControllerApi())
                }

                startCapture()
            }

            // A second start while a run is active ends that run with an error instead of starting
            // another; the pending coroutine then finds state no longer STARTED and does nothing.
            State.STARTED -> {
                failCapture(
                    Error(
                        type = ErrorType.UNKNOWN,
                        code = FingerErrorCode.INTERNAL_UNKNOWN_ERROR.value,
                        message = "Capture was already started"
                    )
                )
            }

            State.COMPLETED, State.CANCELED -> {
                startCapture()
            }
        }
    }

    private fun startCapture() {
        // This is set before the coroutine is launched because the coroutine's error path acts
        // only while state is STARTED.
        state = State.STARTED

        CaptureStateHolder.markStart()

        // The value from UseCaseUtils.idOf is treated as milliseconds and passed on in whole
        // seconds, so 30000 becomes 30; the same value is the configuration's timeout.
        ui.onCaptureProgress(TimeUnit.MILLISECONDS.toSeconds(UseCaseUtils.idOf(useCase).toLong()).toInt())

        ioScope.launch {
            // Only MscError is handled; any other MscFailure ends the coroutine without effect.
            when (val result = awaitCaptureResult()) {
                is MscError -> {
                    // The state check and failCapture run on Dispatchers.Main, and a run already
                    // finished or canceled by then is left alone.
                    withContext(Dispatchers.Main) {
                        if (state == State.STARTED) {
                            failCapture(Error(result.type, result.code, result.message))
                        }
                    }
                }
            }
        }
    }

    /**
     * An MscError from the first wait returns at once, skipping ui.awaitCompletion and the second
     * getResult call.
     */
    private suspend fun awaitCaptureResult(): MscFailure {
        when (val firstResult = msc.awaitResult()) {
            is MscError -> return firstResult
        }

        ui.awaitCompletion()
        val secondResult = msc.getResult()

        return secondResult
    }

    /**
     * Runs on every path that ends a run, including the successful one in onImagesReady; the
     * return values of both msc calls are discarded.
     */
    private fun releaseResources() {
        msc.getLastResult()
        msc.getNextResult()
        aggregator.onCaptureFailed()
    }

    override fun onStarted() {
        // This is handled as the timeout ending of a run. State must be STARTED, and it becomes
        // COMPLETED before resources are released, so a late onImagesReady or cancel returns
        // early.
        if (state != State.STARTED) {
            return
        }
        state = State.COMPLETED
        releaseResources()
        val error = Error(
            type = ErrorType.TIMEOUT,
            code = FingerErrorCode.TIMEOUT.value,
            message = "Capture completed with timeout"
        )
        val event = CaptureStateHolder.finishWithError(error, useCase)
        captureLogger.logEvent(event)
        ui.onCaptureStarted()
        aggregator.onError(error)
    }

    override fun onImagesReady(fingerImages: List<FingerImage>) {
        // Images arriving after cancel or another finish are dropped. They are accepted only while running.
        if (state != State.STARTED) {
            return
        }
        state = State.COMPLETED
        releaseResources()
        when (useCase) {
            is LatentUseCase -> {
                // An empty list is reported as BAD_CAPTURE instead of success; otherwise only the
                // first image is used.
                if (fingerImages.isEmpty()) {
                    val type = ErrorType.BAD_CAPTURE
                    val code = FingerErrorCode.INTERNAL_UNKNOWN_ERROR.value
                    val error = Error(type, code, "There is none finger")
                    val event = CaptureStateHolder.finishWithError(error, useCase)
                    captureLogger.logEvent(event)
                    ui.onCaptureCompleted()
                    aggregator.onError(Error(type, code, "There is none finger"))
                } else {
                    ui.onCaptureCanceled()
                    val event = CaptureStateHolder.finishWithSuccess(useCase)
                    captureLogger.logEvent(event)
                    // The reset comes after the success is logged, so the next attempt starts a
                    // new session from a fresh AttemptInfo.
                    CaptureStateHolder.reset()
                    val fingerImage = fingerImages[0]
                    val width = fingerImage.image.width
                    val height = fingerImage.image.height
                    val image = fingerImage.image
                    // Both native libraries must be loaded before the MorphoImageConvert calls
                    // below; loading an already loaded library again has no further effect.
                    System.loadLibrary("c++_shared")
                    System.loadLibrary("MorphoImageConvert")
                    // Copies the color space, size, resolution and stride from the captured image
                    // and gives the converter image its pixel data through setBuffer.
                    val image2 = morpho.rt.imageconvert.Image(
                        image.colorSpace.toColorSpace(),
                        image.width,
                        image.height,
                        image.resolutionDPI,
                        image.stride
                    ).also { i ->
                        i.setBuffer(image.data.data)
                    }
                    // The aggregator receives these converted bytes together with the original
                    // width and height.
                    val filteredImage = MorphoImageConvert.RAWToPNG(image2, 6)
                    aggregator.onLatentImage(LatentImage(width, height, filteredImage))
                }
            }
        }
    }

    /**
     * This does not check state and ends the run from any state, so callers that care, such as the
     * coroutine, check state first.
     */
    fun failCapture(error: Error) {
        state = State.COMPLETED

        releaseResources()

        val event = CaptureStateHolder.finishWithError(error, useCase)
        captureLogger.logEvent(event)
        ui.onCaptureCompleted()

        aggregator.onError(error)
    }

    /**
     * Unlike the other paths, the event is built before state changes, and the aggregator gets no
     * onError. State becomes CANCELED, which start handles like COMPLETED.
     */
    override fun cancel() {
        if (state != State.STARTED) {
            return
        }

        val error = Error(
            type = ErrorType.CANCEL,
            code = FingerCancelCode.CANCEL.value,
            message = "Capture canceled"
        )
        val event = CaptureStateHolder.finishWithError(error, useCase)
        captureLogger.logEvent(event)

        state = State.CANCELED

        releaseResources()

        ui.onCaptureFailed()
    }

    /**
     * This leaves state unchanged and logs no event, even for a run still STARTED.
     */
    override fun destroy() {
        msc.destroy()
        ui.destroy()
    }
}
