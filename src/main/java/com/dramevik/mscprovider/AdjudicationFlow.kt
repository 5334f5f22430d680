/*
 * Runs one remote document-adjudication session. It loads settings, configures capture, video and
 * analytics, collects page images, checks the detected features, uploads images and video, and
 * reports a final session status. startCapture is the entry point: the first call fetches settings
 * on the IO scope and runs configureSession, and later calls go through restart. Each page arrives
 * through onImageCaptured. Once the count equals the number of side URLs, the feature verdict
 * either hands the images to the aggregator or fails the session. approveImages uploads
 * everything, and finishSession reports DONE, retrying on upload or capture errors. The captured
 * image list, the job fields and retryCount are shared state that resetState clears.
 */
package com.dramevik.mscprovider

import android.content.pm.PackageManager

import com.dramevik.capture.document.analytics.capture.CaptureLogger
import com.dramevik.capture.document.analytics.capture.RemoteCaptureState
import com.dramevik.capture.document.analytics.event.EsfRead
import com.dramevik.capture.document.analytics.event.Settings
import com.dramevik.capture.document.api.model.FailureType
import com.dramevik.capture.document.api.remote.CaptureFinalizer
import com.dramevik.capture.document.wrapper.CaptureManager
import com.dramevik.capture.document.wrapper.DocumentCaptureConfiguration
import com.dramevik.capture.document.wrapper.DocumentPageConfiguration
import com.dramevik.capture.document.wrapper.DocumentType
import com.dramevik.common.capturesdk.core.video.VideoRecordingOptions
import com.dramevik.common.capturesdk.core.video.wrapper.VideoRecorderWrapper
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordFailure
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordInitFailure
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordResult
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordSuccess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * setAggregator must run before startCapture, because configureSession, restart and resetState all
 * use the lateinit aggregator and would throw UninitializedPropertyAccessException without it;
 * captureManager is likewise only set by startCapture.
 */
internal class AdjudicationFlow(
    private val settingsService: PluginLoaderProvider,
    private val sessionService: FingerCaptureSession,
    private val networkController: Monitor,
    private val videoRecorder: VideoRecorderWrapper,
    private val resourceHandler: ResourceHandler,
    private val analyticsState: RemoteCaptureState,
    private val documentCaptureState: CaptureAnalyticsBuilder,
    private val featuresResolver: FeaturesResolver
) : AdjudicationCallbacks, CaptureFinalizer {

    /**
     * Neither scope is cancelled in this class; work is stopped job by job through the fields
     * below instead.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)
    private val defaultScope = CoroutineScope(Dispatchers.Default)

    /**
     * Its size is compared with countCaptureSides to decide when every expected page has been
     * captured.
     */
    private val capturedImages = ArrayList<MscDocumentImage>()

    /**
     * Each field keeps only the latest job it was given, so cancelAllTasks can stop it and
     * awaitJobs can join the uploads.
     */
    private var sessionJob: Job? = null
    private var finishJob: Job? = null
    private var approveJob: Job? = null
    private var frontUploadJob: Job? = null
    private var backUploadJob: Job? = null
    private var videoJob: Job? = null

    /**
     * Stays null until remote settings load; startCapture uses the null check to choose between
     * first configuration and restart.
     */
    private var adjudicationSettings: AdjudicationSettings? = null
    private lateinit var captureManager: CaptureManager
    private lateinit var aggregator: ResultAggregator
    private var timer: OnFinishCountDownTimer? = null

    /**
     * Counts finishSession retries after upload or capture failures; resetState sets it back to 0.
     */
    private var retryCount: Int = 0

    internal fun setAggregator(aggregator: ResultAggregator) {
        this.aggregator = aggregator
    }

    private suspend fun configureSession(settings: AdjudicationSettings) {
        adjudicationSettings = settings
        resourceHandler.prepare(settings)
        withContext(Dispatchers.Main) { timer = OnFinishCountDownTimer(this@AdjudicationFlow, settings) }
        // countCaptureSides reads adjudicationSettings, so the assignment above must come first or
        // this would pass 0.
        aggregator.setCaptureSides(countCaptureSides())
        videoRecorder.updateVideoOptions(
            VideoRecordingOptions(
                videoCaptureTimeout = settings.recordingOptions.videoCaptureTimeout,
                videoMinimumDuration = settings.recordingOptions.videoMinimumDuration,
                frameRecordingFrequency = settings.recordingOptions.frameRecordingFrequency,
                frameSkipPercentage = settings.recordingOptions.frameSkipPercentage
            )
        )

        captureManager.forceTimeoutChange(settings.captureSideTimeout)

        analyticsState.storeSettings(
            Settings(
                settings.captureSideTimeout,
                settings.imageOptions.compressFormat(),
                "jpeg",
                "${settings.imageOptions.width}x${settings.imageOptions.height}",
                settings.recordingOptions.frameRecordingFrequency,
                settings.recordingOptions.frameSkipPercentage
            )
        )
        analyticsState.storeFlipTime(settings.swapDocumentTimeout)
        analyticsState.storeVideoEnabled(settings.urls.videoRecord != null)

        // Only sides that have an upload URL are listed, in FRONT then BACK order; a front-only
        // setup stores ["FRONT"].
        val pages = ArrayList<String>()
        if (settings.urls.front != null) pages.add("FRONT")
        if (settings.urls.back != null) pages.add("BACK")
        analyticsState.storeSidesToCapture(pages)

        analyticsState.storeIssuanceCountry(settings.documentOptions.countryCode)

        // UNKNOWN falls back to the generic ID type; the when has no else branch, so a new
        // DocFormat value must be mapped here before this compiles.
        val translatedDocType = when (settings.documentOptions.docFormat) {
            DocFormat.UNKNOWN -> DocumentType.ID
            DocFormat.ID1 -> DocumentType.ID1
            DocFormat.ID2 -> DocumentType.ID2
            DocFormat.ID3 -> DocumentType.ID3
        }

        val documentFrontPageConfig: DocumentPageConfiguration
        var documentBackPageConfig: DocumentPageConfiguration? = null
        val captureConfigurations = settings.documentOptions.docSideRules.map { sideRule ->
            buildPageConfiguration(
                sideRule,
                settings.documentOptions.countryCode,
                settings.documentOptions.mandatoryFeatures
            )
        }

        // Side rules map one to one onto page configurations: the first is the front, the second
        // if present is the back, and any further ones are ignored. An empty rule list makes this
        // index throw IndexOutOfBoundsException.
        documentFrontPageConfig = captureConfigurations[0]
        if (captureConfigurations.count() > 1) {
            documentBackPageConfig = captureConfigurations[1]
        }

        val documentCaptureConfiguration =
            DocumentCaptureConfiguration(translatedDocType, documentFrontPageConfig, documentBackPageConfig)

        featuresResolver.configure(settings.documentOptions.features, settings.documentOptions.docSideRules, documentCaptureConfiguration)

        captureManager.setUpDocumentCaptureConfiguration(documentCaptureConfiguration)

        startCapturing()
    }

    /**
     * State is reset before the ABORTED update so running tasks are stopped first; the failure is
     * reported with code 1200.
     */
    override fun cancel() {
        resetState()
        finishWithStatus(SessionStatus.ABORTED)
        reportFailure(FailureType.CANCELED, 1200, "Adjudication flow has been canceled.")
    }

    /**
     * Reuses the stored settings. The network monitor stopped by cancelAllTasks is restarted here,
     * and the aggregator is restarted both inside resetState and again directly.
     */
    override fun restart() {
        timer?.cancel()
        resetState()
        networkController.start()
        aggregator.restart()
        analyticsState.increaseTriesCount()
        startCapturing()
    }

    override fun startCapture(captureManager: CaptureManager) {
        analyticsState.flowStarted()
        this.captureManager = captureManager
        if (adjudicationSettings == null) {
            networkController.start()
            sessionJob = ioScope.launch {
                val remoteSettings = settingsService.getSettings()
                configureSession(remoteSettings)
            }
        } else {
            restart()
        }
    }

    override fun onTimeout() {
        resetState()
        finishWithStatus(SessionStatus.TIMEOUT)
        reportFailure(FailureType.TIMEOUT, 1001, "Flow timeout occurred.")
    }

    /**
     * The non-null assertions need a video record URL in the settings; without one, a success
     * result throws NullPointerException. uploadVideo only launches a job, so this returns at once
     * and awaitJobs later waits for videoJob.
     */
    private suspend fun handleVideoResult(result: VideoRecordResult) {
        when (result) {
            is VideoRecordSuccess -> {
                resourceHandler.setVideoPath(result.path)
                withContext(ioScope.coroutineContext) { uploadVideo(adjudicationSettings!!.urls.videoRecord!!) }
            }
            is VideoRecordFailure -> {
                // A null error text is replaced with a default message. Code 1101 goes through
                // reportError, which cancels tasks and finishes the session with ERROR.
                val recordFailure = result.error
                val exception = VideoException(
                    recordFailure ?: "Something went wrong with generating a video",
                    1101
                )
                reportError(exception)
            }
        }
    }

    /**
     * The returned id is stored only when it is not null. The job is kept so that awaitJobs can
     * wait for it before the session items are collected.
     */
    private fun uploadVideo(videoUrl: String) {
        videoJob = launchTask({
            sessionService.upload(videoUrl, resourceHandler.videoBytes())
        }, {
            if (it != null) {
                resourceHandler.setVideoId(it)
            }
        })
    }

    // Runs the upload on the IO scope and hands its result to the callback.
    private fun launchTask(task: suspend () -> String?, onResult: (String?) -> Unit): Job {
        return ioScope.launch {
            onResult(task())
        }
    }

    /**
     * Front and back uploads start in parallel on IO while the video is generated here, and a side
     * without a URL is skipped. On a video failure, reportError cancels approveJob, which is this
     * very coroutine, so joining any existing upload job then throws CancellationException and
     * cleanup is skipped.
     */
    override fun approveImages() {
        approveJob = defaultScope.launch {
            val frontUrl = adjudicationSettings?.urls?.front
            val backUrl = adjudicationSettings?.urls?.back
            analyticsState.uploadStarted()
            if (frontUrl != null) {
                frontUploadJob = launchTask({
                    sessionService.upload(frontUrl, resourceHandler.frontImageBytes())
                }, {
                    if (it != null) {
                        resourceHandler.setFrontImageId(it)
                    }
                })
            }
            if (backUrl != null) {
                backUploadJob = launchTask({
                    sessionService.upload(backUrl, resourceHandler.backImageBytes())
                }, {
                    if (it != null) {
                        resourceHandler.setBackImageId(it)
                    }
                })
            }

            val result = videoRecorder.generateVideo()
            handleVideoResult(result)
            awaitJobs()
            uploadFinishedAndCleanup()
        }
    }

    private fun uploadFinishedAndCleanup() {
        analyticsState.uploadFinished()
        finishSession()
    }

    /**
     * collectItems is read only after awaitJobs, so the ids set by the upload callbacks are
     * included. On success, state is reset and the aggregator finishes. A failure goes to
     * handleFailure, which may call this method again.
     */
    private fun finishSession() {
        finishJob = ioScope.launch {
            val sessionResult = sessionService.updateSession(SessionStatus.DONE, resourceHandler.collectItems(), featuresResolver.getExpectedDetections())
            when (sessionResult) {
                is SessionSuccess -> {
                    resetState()
                    aggregator.finish()
                    val event = analyticsState.flowFinishedWithSuccess()
                    CaptureLogger.instance.apply {
                        logRemoteCapture(event)
                        sendEvents()
                    }
                }
                is SessionFailure -> {
                    handleFailure(sessionResult)
                }
            }
        }
    }

    /**
     * The jobs are already running, so joining them in sequence waits for the slowest of them;
     * null jobs, for sides without a URL, are skipped.
     */
    private suspend fun awaitJobs() {
        frontUploadJob?.join()
        backUploadJob?.join()
        videoJob?.join()
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun onImageCaptured(image: MscDocumentImage) {
        capturedImages.add(image)
        documentCaptureState.addCapture(image.isCapturedBeforeTimeout())
        featuresResolver.advanceStage()
        val actualFaceCapturesCount = capturedImages.size
        val expectedFaceCapturesCount = countCaptureSides()
        resourceHandler.addImage(image)
        // With two expected sides, the first image (1 of 2) takes the else branch and is stored as
        // FRONT, and the second (2 of 2) is stored as BACK. With one expected side, the != 1 test
        // always sends it to FRONT. A third image (3 of 2) enters the first branch but stores
        // nothing.
        when {
            actualFaceCapturesCount >= expectedFaceCapturesCount && expectedFaceCapturesCount != 1 -> if (actualFaceCapturesCount == expectedFaceCapturesCount && expectedFaceCapturesCount > 1) {
                analyticsState.storeImageQuality(image.toImageQuality("BACK"))
            }
            else -> {
                analyticsState.storeImageQuality(image.toImageQuality("FRONT"))
            }
        }
        // Zero expected sides, from missing settings or URLs, or more images than sides, reports
        // code 1003 and returns without stopping capture.
        if (expectedFaceCapturesCount == 0 || expectedFaceCapturesCount < actualFaceCapturesCount) {
            reportFailure(FailureType.UNKNOWN, 1003, "For some reason number of captures is invalid.")
            return
        }
        // Capture is stopped before the verdict. Verdict 2 runs the images through processImages
        // and passes the result to both the resource handler and the aggregator; unlisted verdicts
        // do nothing.
        if (expectedFaceCapturesCount == actualFaceCapturesCount) {
            stopCaptureOnMain()
            analyticsState.captureFinished()
            // 2: all features found, 1: mandatory features missing, 3: same page captured twice
            when (featuresResolver.evaluate()) {
                2 -> {
                    val list = documentCaptureState.processImages(resourceHandler.getImages())
                    resourceHandler.setDocumentImages(list)
                    aggregator.setImages(list)
                }
                1 -> {
                    resetState()
                    finishWithStatus(SessionStatus.FAILED)
                    reportFailure(FailureType.BAD_CAPTURE, 1005, "Mandatory fields were not caught.")
                }
                3 -> {
                    resetState()
                    finishWithStatus(SessionStatus.FAILED)
                    reportFailure(FailureType.BAD_CAPTURE, 1004, "Same page was caught.")
                }
                else -> {}
            }
        } else if (actualFaceCapturesCount < expectedFaceCapturesCount) {
            timer?.start()
            captureManager.onFirstPageScanned()
            stopCaptureOnMain()
        }
    }

    /**
     * The feature resolver's stage is advanced in onImageCaptured, so this check applies to the
     * page currently being scanned.
     */
    override fun onEsfRead(esfRead: EsfRead) {
        if (featuresResolver.isEsfEnabledForStage()) {
            analyticsState.storeEsfRead(esfRead)
            documentCaptureState.addEsfRead(esfRead)
        }
    }

    /**
     * Upload and capture errors are retried while retryCount is 0, 1 or 2, which allows up to four
     * updateSession calls in all. At 3 the flow gives up with "Can not finish session." Other
     * error types fail at once with their own message, and the failure event is logged on every
     * call, retries included.
     */
    private fun handleFailure(failure: SessionFailure) {
        val failureMap = failure.error.toFailureType()
        val code = failure.error.code
        val message = failure.error.message

        if (retryCount < 3) {
            when (failure.error) {
                is UploadException, is CaptureException -> {
                    retryCount++
                    finishSession()
                }
                else -> {
                    resetState()
                    reportFailure(failureMap, code, message)
                }
            }
        } else {
            resetState()
            reportFailure(failureMap, code, "Can not finish session.")
        }

        val event = analyticsState.flowFinishedWithFailure()
        CaptureLogger.instance.apply {
            logRemoteCapture(event)
            sendEvents()
        }
    }

    /**
     * Tasks are cancelled, but state is not reset here. With no else branch, this when compiles
     * only if the listed types cover every subtype of SdkException. Only VideoException maps to
     * ERROR.
     */
    internal fun reportError(error: SdkException) {
        cancelAllTasks()

        val sessionStatus = when (error) {
            is NetworkException,
            is FeaturePreparingException,
            is FingerprintsProcessException,
            is UploadException,
            is MscException,
            is CaptureException,
            is CaptureAggregator,
            is PermissionDeniedException,
            is SdkLicenseExpiredException -> SessionStatus.FAILED
            is VideoException -> {
                SessionStatus.ERROR
            }
        }
        finishWithStatus(sessionStatus)
        reportFailure(error.toFailureType(), error.code, error.message)
    }

    /**
     * Analytics keeps only the type and code, while the aggregator also receives the message.
     */
    private fun reportFailure(type: FailureType, code: Int, message: String?) {
        analyticsState.storeError(type, code)
        aggregator.onError(type, code, message)
    }

    /**
     * Sends an empty item set along with the expected detections and logs a failure event. It
     * replaces finishJob, so cancelAllTasks can only stop the latest finish job.
     */
    private fun finishWithStatus(status: SessionStatus) {
        finishJob = ioScope.launch {
            sessionService.updateSession(status, AdjudicationItems(), featuresResolver.getExpectedDetections())
            val event = analyticsState.flowFinishedWithFailure()
            CaptureLogger.instance.apply {
                logRemoteCapture(event)
                sendEvents()
            }
        }
    }

    /**
     * Counts the configured image URLs: front and back give 2, either one alone gives 1, and
     * missing settings give 0. The return inside let exits the whole function.
     */
    private fun countCaptureSides(): Int {
        return adjudicationSettings?.let {
            val imagesUrls = it.urls
            var result = 0
            if (imagesUrls.back != null) {
                result += 1
            }
            if (imagesUrls.front != null) {
                result += 1
            }
            return result
        } ?: 0
    }

    /**
     * Background tasks are cancelled before the aggregator, capture manager and handlers restart.
     * Calling this before startCapture throws, because captureManager is lateinit.
     */
    private fun resetState() {
        retryCount = 0
        capturedImages.clear()
        featuresResolver.reset()
        cancelAllTasks()
        aggregator.restart()
        captureManager.restart()
        resourceHandler.reset()
        documentCaptureState.reset()
    }

    /**
     * Requires loaded settings. When recorder setup fails, code 1100 is reported and frame
     * collection is not started, even though capture has already begun.
     */
    private fun startCapturing() {
        captureManager.startCapture()
        documentCaptureState.start()
        analyticsState.captureStarted()

        if (adjudicationSettings!!.urls.videoRecord != null) {
            val result = videoRecorder.createVideoRecorder()
            if (result is VideoRecordInitFailure) {
                reportError(VideoException(result.message, 1100))
                return
            }

            videoRecorder.startCollectingFrames()
        }
    }

    /**
     * Unlike startCapturing, this records no captureStarted event and does not set up the video
     * recorder.
     */
    fun resumeCapture() {
        captureManager.startCapture()
        documentCaptureState.start()
    }

    /**
     * Cancels the timer and the approval, finish and settings jobs, then stops network monitoring
     * and frame collection.
     */
    private fun cancelAllTasks() {
        timer?.cancel()
        approveJob.cancel()
        finishJob.cancel()
        sessionJob.cancel()
        networkController.stop()

        videoRecorder.stopCollectingFrames()
    }

    /**
     * Each call launches on a new main-thread scope, so capture stops only after this method has
     * returned.
     */
    private fun stopCaptureOnMain() {
        CoroutineScope(Dispatchers.Main).launch {
            captureManager.stopCapture()
        }
    }

    /**
     * Lets the nullable job fields be cancelled without null checks. Inside, the member Job.cancel
     * takes precedence over this extension, so the call does not recurse.
     */
    private fun Job?.cancel() {
        this?.cancel()
    }
}
