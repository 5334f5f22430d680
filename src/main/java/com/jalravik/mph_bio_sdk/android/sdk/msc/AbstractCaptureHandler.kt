/*
 * Provides the shared capture lifecycle for face, finger and document handlers built on the native
 * MSC engine singleton. Construction may prepare video recording, then starts a session data
 * collector and a log dispatch thread, initialises the engine, applies capture parameters and
 * registers a timeout callback; a non-zero init code aborts construction. After that, startPreview
 * must finish before startCapture does anything. stop, onCaptureTimeout and destroy then move the
 * handler through the STARTED, STOPPED, FINISHED and DESTROYED states held in captureState. The
 * two flags isPreviewRunning and isCaptureRunning feed the coarse CaptureHandlerStatus that
 * callers read, while subclasses supply saveCaptureError.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup

import com.dramevik.capturesdk.AlgoRtvStartCallback
import com.dramevik.capturesdk.AlgoRtvStopCallback
import com.dramevik.capturesdk.AndroidEnvironment
import com.dramevik.capturesdk.CaptureApp
import com.dramevik.capturesdk.CaptureParams
import com.dramevik.capturesdk.CaptureParams.CaptureParam
import com.dramevik.capturesdk.CaptureSession
import com.dramevik.capturesdk.CaptureState
import com.dramevik.capturesdk.CaptureEngine
import com.dramevik.capturesdk.ContextWrapper2
import com.dramevik.capturesdk.DeviceContext
import com.dramevik.capturesdk.DurationCounter
import com.dramevik.capturesdk.LogDispatchThread
import com.dramevik.capturesdk.MscCaptureOptions
import com.dramevik.capturesdk.MscErrorMapper
import com.dramevik.capturesdk.MscOverlayParam
import com.dramevik.capturesdk.PlatformInfoReader
import com.dramevik.capturesdk.PluginLoaderFactory
import com.dramevik.capturesdk.PreviewCoroutine
import com.dramevik.capturesdk.PreviewStartError
import com.dramevik.capturesdk.PreviewTimer
import com.dramevik.capturesdk.RtvStartCallback
import com.dramevik.capturesdk.RtvStopCallback
import com.dramevik.common.capturesdk.core.video.AndroidMediaProvider
import com.dramevik.common.capturesdk.core.video.VideoRecordingOptions
import com.dramevik.common.capturesdk.core.video.wrapper.AndroidVideoRecorderWrapper
import com.dramevik.common.capturesdk.core.video.wrapper.VideoRecorderWrapper
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordInitFailure
import com.dramevik.plugin.core.features.ConfigurationPluginLoader
import com.dramevik.plugin.core.features.InitBlockLoader
import com.dramevik.plugin.core.features.PluginLoader
import com.dramevik.plugin.core.features.configuration.face.FeatureConfigurator
import com.dramevik.plugin.core.features.validators.PluginVariant
import com.dramevik.plugin.core.features.validators.ValidPluginNames
import com.dramevik.smartsdk.capture.PreviewStatusListener
import com.dramevik.smartsdk.video.VideoRecording
import com.jalravik.mph_bio_sdk.android.sdk.common.LogLevel
import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugOption
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Camera
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureHandlerStatus
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Overlay
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Torch
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.IDocumentCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.BioCaptureHandlerError
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.VideoRecordingReadyForGenerationListener

import java.io.File
import java.util.Date
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingDeque

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

import morpho.rt.rtv.Container
import morpho.rt.rtv.FileContainer
import morpho.urt.msc.models.MSCCallback
import morpho.urt.msc.models.MSCLogCallback
import morpho.urt.msc.models.RTBuffer
import morpho.urt.msc.mscengine.MSCEngine
import morpho.urt.msc.mscengine.MorphoSurfaceView

/**
 * mscOptions carries the app, preset and the camera and capture parameter lists handed to the
 * engine; engine is cast to CaptureEngine every time a parameter is applied, so it must actually
 * be one.
 */
internal abstract class AbstractCaptureHandler(
    protected val context: Context,
    @JvmField var mscOptions: MscCaptureOptions,
    protected val captureSettings: ICaptureOptions,
    @JvmField var engine: CaptureParams

) : ICaptureHandler {
    /**
     * Created only when video recording is enabled for a face or document handler, otherwise it
     * stays null; the !! uses below are reached only after videoRecordingInitialized or
     * recording-enabled checks.
     */
    private var videoRecorderWrapper: VideoRecorderWrapper? = null
    /**
     * Drains logQueue into the session; null when logging is disabled, and interrupted both when
     * init fails and in destroy.
     */
    private var consumerThreadToFile: LogDispatchThread? = null
    /**
     * Initialised only when the log level isn't DISABLE; the engine log callback checks
     * isInitialized first, so messages are dropped instead of failing.
     */
    private lateinit var logQueue: BlockingQueue<String>
    var videoRecordingReadyForGenerationListener: VideoRecordingReadyForGenerationListener? = null
    /**
     * Derived, never set directly; recomputed by updateCaptureHandlerStatus from the two running
     * flags below.
     */
    private var captureHandlerStatus = CaptureHandlerStatus.STOP

    /**
     * Written inside the preview continuation, which may resume on a thread other than the
     * caller's, and read by startCapture and stopPreview.
     */
    @Volatile
    private var isPreviewRunning = false
    private var isCaptureRunning = false


    /**
     * Set by configureCaptureLogs each time a capture starts.
     */
    protected var initCaptureTime: Date? = null

    /**
     * Reset to 0 by configureCaptureLogs when it is told this is the first capture, incremented
     * otherwise.
     */
    protected var captures = 0

    /**
     * Makes sure a recording is delivered to the listener at most once per collection run;
     * startCollectingFrames clears it.
     */
    private var videoRecordingIsSent = false
    /**
     * True only when createVideoRecorder didn't report VideoRecordInitFailure; guards every frame
     * collection call.
     */
    private var videoRecordingInitialized = false
    /**
     * Bound to the main looper so the engine timeout callback can run onCaptureTimeout on the UI
     * thread.
     */
    private var androidHandler: Handler
    protected val dataCollector: CaptureSession

    /**
     * Lifecycle state separate from the running flags: IDLE until startCapture, then STARTED,
     * STOPPED, FINISHED or DESTROYED.
     */
    private var captureState: CaptureState = CaptureState.IDLE
    private var durationCounter = DurationCounter()
    private lateinit var androidEnvironment: AndroidEnvironment

    /**
     * Holds file names only, not paths; filled by setDatFiles and by the init-block file name
     * added at the end of construction.
     */
    private var datFiles: MutableList<String> = mutableListOf()

    // Replay
    private var containerReplay: Container? = null

    // Save Video
    private var containerRecFolder: Container?  = null

    // Save algo-rtv
    private var containerRecAlgoFolder: Container?  = null

    /**
     * Video recording is prepared before the engine exists, so the wrapper is ready when
     * startCollectingFrames is called later.
     */
    init {
        if (isVideoRecordingEnable()) {
            initializeVideoRecording()
        }
        androidHandler = Handler(Looper.getMainLooper())
        dataCollector = CaptureSession(captureSettings.debugSettings,
            getCaptureModeName(), DeviceContext(context))
        dataCollector.start()
        androidEnvironment = AndroidEnvironment(context, PlatformInfoReader.read(context))

        // The loader is always created, but it is cast to InitBlockLoader only in the branch that
        // uses its path.
        val loader: PluginLoader = PluginLoaderFactory(context, PluginVariant.INIT_BLOCK).createLoader()
        // Example: a finger handler, or a face handler without the face-lite plugin asset, gets
        // the init-block asset path; DOC, BARCODE, MRZ and face-lite handlers pass an empty path.
        val resourcePath = if (isNotDocumentHandler(mscOptions.app) && loadInitBlock() && !isUsingFaceLitePlugin()) {
            (loader as InitBlockLoader).providePluginAssetPath()
        } else {
            ""
        }

        // The log thread must exist before mscInit, because the engine log callback may queue
        // messages during init.
        if (captureSettings.debugSettings.logLevel != LogLevel.DISABLE) {
            logQueue = LinkedBlockingDeque()
            consumerThreadToFile = LogDispatchThread(logQueue, dataCollector).also {
                it.start()
            }
        }

        // Any throwable from init first interrupts the log thread and is then rethrown, so a
        // failed construction doesn't leave the thread running.
        val resultCodeInit = try {
            mscInit(context, mscOptions, resourcePath)
        } catch (e: Throwable) {
            consumerThreadToFile?.interrupt()
            throw e
        }

        // Init that returns normally but with a non-zero code is still fatal; it is mapped to an
        // exception after the log thread is stopped.
        if (resultCodeInit != 0) {
            consumerThreadToFile?.interrupt()
            throw MscErrorMapper.getException(resultCodeInit)
        }

        // Both flags are false here, so the following status update yields STOP.
        isPreviewRunning = false
        isCaptureRunning = false

        updateCaptureHandlerStatus()
        // An empty resource path adds nothing to the list.
        addAlgorithmDatFileNameToAnalyticsList(resourcePath)
    }

    /**
     * Applies each camera parameter, then fires event 328449, the same event that follows overlay,
     * torch and camera changes; an MSCException from that event is swallowed, so a successful
     * preview still reaches onStarted.
     */
    private fun applyCameraParameters() {
        mscOptions.cameraParameters.forEach { b: CaptureParam ->
            (engine as CaptureEngine).applyParameter(b) }
        try {
            mscTriggerEvent(328449)
        } catch (mscEx: MSCException) {
            // failures when applying camera parameters are ignored
        }
    }

    /**
     * Called from mscInit right after the engine instance is set up; no event is fired afterwards,
     * unlike for the camera parameters.
     */
    private fun applyCaptureParameters() {
        mscOptions.captureParameters.forEach {b: CaptureParam ->
            (engine as CaptureEngine).applyParameter(b) }
    }

    /**
     * Walks the content view tree breadth-first into childrens and returns the first
     * MorphoSurfaceView in that order, so the shallowest one wins, and among views at the same
     * depth the earliest child does. A non-Activity context gives IllegalArgumentException, and a
     * layout without the view gives IllegalStateException.
     */
    private fun findPreviewComponent(): MorphoSurfaceView {
        val activity: Activity = try {
            context as Activity
        } catch (e: Exception) {
            throw IllegalArgumentException("Context passed to SDK does not belong to Activity")
        }
        val root: View = activity.window.decorView.findViewById(android.R.id.content)
        var previewComponent: MorphoSurfaceView? = null
        val childrens: MutableList<View> = mutableListOf()
        val queueElements: MutableList<View> = mutableListOf(root)
        while (queueElements.isNotEmpty()) {
            val currentElement = queueElements.removeAt(0)
            childrens.add(currentElement)
            if (currentElement is ViewGroup) {
                val currentGroup = currentElement
                val childCount = currentGroup.childCount
                for (i in 0 until childCount) {
                    val view = currentGroup.getChildAt(i)
                    queueElements.add(view)
                }
            }
        }
        for (view in childrens) {
            if (view is MorphoSurfaceView) {
                previewComponent = view
                break
            }
        }
        return previewComponent ?: throw IllegalStateException("There is no MorphoSurfaceView added to the layout.")
    }

    /**
     * Only face handlers check. The result is true when the feature_configuration asset folder
     * lists the face-lite plugin name; a missing folder gives an empty list and so false.
     */
    private fun isUsingFaceLitePlugin(): Boolean {
        if(this is IFaceCaptureHandler){
            val plugins:List<String> = context.resources.assets.list(
                "feature_configuration")?.toList() ?: emptyList<String>()
            return plugins.contains(ValidPluginNames.FACE_LITE.pluginName)
        }
        return false
    }

    /**
     * Initialises the engine with the app, preset, sub-preset, a log callback, log level and
     * feature data, then binds the Android context and applies capture parameters. FP and FACE
     * apps also get the files path as string parameter 197901 and event 327686. Any Exception or
     * UnsatisfiedLinkError is rethrown as an MSCException with the MSC_ERR_INIT code, while the
     * init result code itself is returned for the constructor to check.
     */
    @Throws(MSCException::class)
    private fun mscInit(
        androidContext: Context,
        options: MscCaptureOptions,
        filesPath: String
    ): Int {
        try {
            val resultCode = MSCEngine.Init(
                3,
                options.app.mscValue,
                options.preset.mscValue,
                options.subPreset.mscValue,
                filesPath, object : MSCLogCallback{
                    // Messages get a trailing newline so the dispatch thread can write them line
                    // by line; when logging is disabled they are dropped.
                    override fun LogCallback(level: Int, message: String) {
                        if(captureSettings.debugSettings.logLevel != LogLevel.DISABLE){
                            if (::logQueue.isInitialized) {
                                logQueue.add("$message\n")
                            }
                        }
                    }

                },  options.logLevel.mscValue, options.featuresData
            )

            MSCEngine.getInstance().setContext(androidContext)

            applyCaptureParameters()

            when (options.app) {
                CaptureApp.MSC_APP_FP, CaptureApp.MSC_APP_FACE -> {
                    mscSetStringParameter(
                        197901,
                        filesPath
                    )
                    mscTriggerEvent(327686)
                }
                else -> {}
            }

            // captureTimeout is multiplied by 1000 for the millisecond parameter, e.g. 10 becomes
            // 10000; zero or less sets no timeout, but the callback is still registered.
            if (captureSettings.captureTimeout > 0) {
                setMSCTimeout((captureSettings.captureTimeout * 1000).toInt())
            }
            addMSCTimeoutCallback()
            return resultCode
        } catch (e: Exception) {
            throw MSCException(
                BioCaptureHandlerError.MSC_ERR_INIT.mscValue,
                e.toString()
            )
        } catch (e: UnsatisfiedLinkError) {
            throw MSCException(
                BioCaptureHandlerError.MSC_ERR_INIT.mscValue,
                e.toString()
            )
        }
    }

    /**
     * Does nothing unless STARTED. Moving to STOPPED first makes the timeout callback's isStarted
     * check fail from here on, and RTV recording is stopped before the stop event fires. The
     * MSC_MOCK preference selects 327943 instead of 327682, and mscTriggerEvent never checks
     * either result. Preview keeps running, so the status drops to PREVIEW if it was CAPTURE.
     */
    private fun stop() {
        if (isStarted) {
            changeToStoppedState()
            stopRecordingRTV()

            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val mockMode = prefs.getBoolean("MSC_MOCK", false)

            val captureEvent: Int
            if (!mockMode) {
                captureEvent = 327682
            } else {
                captureEvent = 327943
            }

            mscTriggerEvent(captureEvent)

            if(isVideoRecordingEnable() && videoRecordingInitialized){
                videoRecorderWrapper!!.stopCollectingFrames()
            }
            isCaptureRunning = false

            updateCaptureHandlerStatus()
            dataCollector.isCollecting = false

        }
    }

    /**
     * Each stop callback runs only when its debug option is ENABLED, matching the start callbacks
     * in startCapture; destroy also calls this for a handler that is still active.
     */
    private fun stopRecordingRTV(){
        dataCollector.recordIf(dataCollector.settings.recordRtv == DebugOption.ENABLED,
            RtvStopCallback(
                MSCEngine.getInstance(),
                dataCollector
            )
        )

        dataCollector.recordIf(dataCollector.settings.recordAlgoRtv == DebugOption.ENABLED,
            AlgoRtvStopCallback(
                MSCEngine.getInstance(),
                dataCollector
            )
        )
    }

    /**
     * Gets the asset paths for the given plugin variant, wrapping the loader in InitBlockLoader
     * for INIT_BLOCK, and appends each file name; calling it again appends the names again.
     */
    fun setDatFiles(pluginVariant: PluginVariant) {
        val assetPluginsNames =
            when (pluginVariant) {
                PluginVariant.INIT_BLOCK ->
                    InitBlockLoader(
                        ConfigurationPluginLoader(
                            variant = pluginVariant,
                            modelConfigMapper = FeatureConfigurator(),
                            context = ContextWrapper2(context)
                        )
                    ).providePluginAssetsPaths()
                else -> ConfigurationPluginLoader(
                        variant = pluginVariant,
                        modelConfigMapper = FeatureConfigurator(),
                        context = ContextWrapper2(context)
                ).providePluginAssetsPaths()
            }

        for(plugin in assetPluginsNames){
            val datName = File(plugin).name
            datFiles.add(datName)
        }
    }

    /**
     * Throws IllegalStateException without an engine. Only FP, FACE, DOC and MRZ set an engine
     * overlay parameter; for any other app the overlay is still stored in captureSettings and
     * event 328449 still fires.
     */
    override fun setOverlay(overlay: Overlay) {
        isMSCInitialized()
        when (mscOptions.app) {
            CaptureApp.MSC_APP_FP -> mscSetInt32Parameter(
                MscOverlayParam.MSC_OVERLAY_FP.mscId,
                overlay.mscValue
            )
            CaptureApp.MSC_APP_FACE -> mscSetInt32Parameter(
                MscOverlayParam.MSC_OVERLAY_FACE.mscId,
                overlay.mscValue
            )
            CaptureApp.MSC_APP_DOC -> mscSetInt32Parameter(
                MscOverlayParam.MSC_OVERLAY_DOC.mscId,
                overlay.mscValue
            )
            CaptureApp.MSC_APP_MRZ -> mscSetInt32Parameter(
                MscOverlayParam.MSC_OVERLAY_MRZ.mscId,
                overlay.mscValue
            )
            else -> {

            }
        }
        captureSettings.setOverlay(overlay)
        mscTriggerEvent(328449)
    }

    /**
     * Silently ignored until preview is running. In normal mode the algo-RTV and RTV recordings
     * start as the debug settings allow and event 327681 fires; with MSC_MOCK the REPLAY_FILENAME
     * container is loaded instead and 327942 fires. STARTED is set only after the event succeeds,
     * so a failing event or a missing replay name leaves the state unchanged.
     */
    override fun startCapture() {
        if (isPreviewRunning) {
            configureCaptureLogs(isFirstCapture = true)

            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val mockMode = prefs.getBoolean("MSC_MOCK", false)

            val captureEvent: Int
            if (!mockMode) {
                dataCollector.recordIf(dataCollector.settings.recordAlgoRtv == DebugOption.ENABLED,
                    AlgoRtvStartCallback(
                        sessionCollector = dataCollector,
                        engine = MSCEngine.getInstance()
                    )
                )

                dataCollector.recordIf(dataCollector.settings.recordRtv == DebugOption.ENABLED,
                    RtvStartCallback(
                        sessionCollector = dataCollector,
                        engine = MSCEngine.getInstance()
                    )
                )
                captureEvent = 327681
            } else {
                setReplayRtv(prefs.getString("REPLAY_FILENAME",null))
                captureEvent = 327942
            }

            mscTriggerEvent(captureEvent)
            isCaptureRunning = true

            setHandlerState(CaptureState.STARTED)
            updateCaptureHandlerStatus()
        }
    }

    /**
     * Runs PreviewCoroutine under a timeout taken from PreviewTimer, starting on the calling
     * thread. If it suspends, the outcome arrives in resumeWith: a failure, including the timeout,
     * calls onError with PreviewStartError, while success applies camera parameters, marks the
     * preview running and calls onStarted. The catch handles a timeout thrown directly from the
     * start call.
     */
    override fun startPreview(listener: PreviewStatusListener) {
        isMSCInitialized()

        val previewTimer = PreviewTimer(engine)
        try {
            val previewBlock: suspend () -> Unit = {
                withTimeout(previewTimer.timeout.toLong(),
                    PreviewCoroutine(mscOptions.cameraParameters, previewTimer))
            }

            // Runs until the first suspension; a later result is delivered to the continuation
            previewBlock.startCoroutineUninterceptedOrReturn(object : Continuation<Unit> {
                override val context: CoroutineContext
                    get() = Dispatchers.Default

                override fun resumeWith(result: Result<Unit>) {
                    if (result.isFailure) {
                        listener.onError(PreviewStartError())
                    }
                    else {
                        applyCameraParameters()

                        isPreviewRunning = true
                        updateCaptureHandlerStatus()
                        listener.onStarted()
                    }
                }
            })
        }catch (e: TimeoutCancellationException){
            listener.onError(PreviewStartError())
        }

    }

    /**
     * Only the final name component is kept, e.g. a path ending in a file called x.dat adds x.dat.
     */
    private fun addAlgorithmDatFileNameToAnalyticsList(filesPath: String?) {
        if (!filesPath.isNullOrEmpty()) {
            val datName = File(filesPath).name
            datFiles.add(datName)
        }
    }

    /**
     * Each call creates a new subfolder of the app-private images directory, named after the
     * current time in milliseconds.
     */
    private fun createVideoDirectory(): File {
        val contextWrapper = ContextWrapper(context)
        val directory = contextWrapper.getDir("images", Context.MODE_PRIVATE)
        val images = File(directory, System.currentTimeMillis().toString())
        images.mkdir()
        return images
    }

    /**
     * The name labels the session data; option types other than face, finger or document give
     * UnknownCaptureMode.
     */
    private fun getCaptureModeName(): String {
        return when (captureSettings) {
            is IFaceCaptureOptions -> captureSettings.liveness.name
            is IFingerCaptureOptions -> captureSettings.bioCaptureMode.name
            is IDocumentCaptureOptions -> captureSettings.documentCaptureMode.name
            else -> "UnknownCaptureMode"
        }
    }

    /**
     * The wrapper is kept even when recorder creation fails; only videoRecordingInitialized
     * records the outcome.
     */
    private fun initializeVideoRecording(){
        val mediaProvider =
            AndroidMediaProvider(
                createVideoDirectory(), VideoRecordingOptions()
            )

        videoRecorderWrapper = AndroidVideoRecorderWrapper(
            videoMediaProvider = mediaProvider
        )

        videoRecordingInitialized = when (videoRecorderWrapper?.createVideoRecorder()) {
            is VideoRecordInitFailure -> {
                false
            }
            else -> {
                true
            }
        }
    }

    /**
     * Returns true for FP, FACE and any other app that is not DOC, BARCODE or MRZ.
     */
    private fun isNotDocumentHandler(app: CaptureApp): Boolean {
        return app != CaptureApp.MSC_APP_DOC && app != CaptureApp.MSC_APP_BARCODE && app != CaptureApp.MSC_APP_MRZ
    }

    /**
     * Only document and face handlers read a recording flag, and it comes from their own options
     * type; every other handler returns false.
     */
    private fun isVideoRecordingEnable(): Boolean{
        return when(this){
            is IDocumentCaptureHandler ->{
                (captureSettings as IDocumentCaptureOptions).videoRecordingOptions.recordingEnable
            }
            is IFaceCaptureHandler ->{
                (captureSettings as IFaceCaptureOptions).videoRecordingOptions.recordingEnable
            }
            else ->false
        }
    }


    /**
     * Always true, so whether the init-block path is used depends only on the app and the
     * face-lite check.
     */
    private fun loadInitBlock(): Boolean {
        return true
    }

    /**
     * Registers for engine callback 262145. The callback is ignored unless the handler is STARTED
     * and the engine still exists; otherwise it posts onCaptureTimeout to the main looper.
     */
    fun addMSCTimeoutCallback() {
        MSCEngine.getInstance().RegisterCallback(
            262145,
            object : MSCCallback {
                override fun Callback() {
                    if (!isStarted) {
                        return
                    }
                    if (MSCEngine.getInstance() == null) {
                        return
                    }
                    androidHandler.post { onCaptureTimeout() }
                }
            })
    }

    /**
     * FINISHED and DESTROYED are kept as they are, so a stop can't move a handler back out of
     * them.
     */
    fun changeToStoppedState() {
        if (!isFinishedOrDestroyed) {
            setHandlerState(CaptureState.STOPPED)
        }
    }

    /**
     * Example: true, false, false leaves captures at 0, 1, 2; the capture start time is refreshed
     * on each call.
     */
    fun configureCaptureLogs(isFirstCapture: Boolean) {
        captures = if (isFirstCapture) 0 else captures + 1
        initCaptureTime = Date()
    }

    /**
     * isDestroyed makes repeat calls do nothing. wasActive is read before switching to DESTROYED,
     * so only a handler still IDLE or STARTED gets RTV stopped and events 327682 and 328450 fired
     * before the engine closes. The log thread is then interrupted and cleared, and all three
     * containers are closed.
     */
    override fun destroy() {
        if (!isDestroyed) {
            val wasActive = !isStoppedOrFinishedOrDestroyed
            setHandlerState(CaptureState.DESTROYED)
            if (MSCEngine.getInstance()
                != null
            ) {
                if (wasActive) {
                    stopRecordingRTV()
                    mscTriggerEvent(327682)
                    mscTriggerEvent(328450)
                }
                MSCEngine.getInstance().Close()
            }
            val consumerThreadToFile = this.consumerThreadToFile
            if (consumerThreadToFile != null) {
                consumerThreadToFile.interrupt()
                this.consumerThreadToFile = null
            }
            containerRecFolder?.Close()
            containerReplay?.Close()
            containerRecAlgoFolder?.Close()
        }
    }

    override fun forceCapture() {
        isMSCInitialized()
        mscTriggerEvent(327687)
    }

    override fun getCaptureStatus(): CaptureHandlerStatus {
        return captureHandlerStatus
    }


    /**
     * Each mscSet method and every checked event passes through here, so a non-zero code records
     * TECHNICAL_ISSUE through the subclass before the mapped exception is thrown.
     */
    @Throws(MSCException::class)
    fun handleMSCResultCode(resultCode: Int) {
        if (resultCode != 0) {
            saveCaptureError(CaptureError.TECHNICAL_ISSUE)
            throw MscErrorMapper.getException(resultCode)
        }
    }

    /**
     * Fails the same way as findPreviewComponent when the context or layout doesn't qualify.
     */
    fun hidePreview() {
        findPreviewComponent().visibility = View.INVISIBLE
    }

    /**
     * Unlike stopCapture, this records no ABORTED error; it is used by the timeout path.
     */
    fun internalStopCapture() {
        stop()
    }

    val isDestroyed: Boolean
        get() = captureState == CaptureState.DESTROYED

    val isFinishedOrDestroyed : Boolean
        get() = captureState == CaptureState.FINISHED || isDestroyed

    /**
     * Either returns true or throws, so callers use it only as a guard.
     */
    @Throws(IllegalStateException::class)
    fun isMSCInitialized() : Boolean{
        if (MSCEngine.getInstance() == null) {
            throw IllegalStateException("MSC has not been initialized")
        }
        return true
    }

    val isStarted : Boolean
        get() = captureState == CaptureState.STARTED

    val isStopped: Boolean
        get() = captureState == CaptureState.STOPPED

    val isStoppedOrFinishedOrDestroyed: Boolean
        get() = isStopped || captureState == CaptureState.FINISHED || isDestroyed

    /**
     * Returns the raw value; there is no result code to check here.
     */
    @Throws(IllegalStateException::class)
    fun mscGetIntParameter(id: Int): Int {
        if (MSCEngine.getInstance() == null) {
            throw IllegalStateException("MSCEngine is null")
        }
        return MSCEngine.getInstance().GetInt32Parameter(id)
    }

    @Throws(MSCException::class)
    fun mscSetBufferParameter(id: Int, buffer: RTBuffer) {
        handleMSCResultCode(
            MSCEngine.getInstance().SetBufferParameter(
                id,
                buffer
            )
        )
    }

    @Throws(MSCException::class)
    fun mscSetInt32Parameter(id: Int, value: Int) {
        handleMSCResultCode(
            MSCEngine.getInstance().SetInt32Parameter(
                id,
                value
            )
        )
    }

    @Throws(MSCException::class)
    fun mscSetPointerParameter(id: Int, pointer: Long) {
        handleMSCResultCode(
            MSCEngine.getInstance().SetPointerParameter(
                id,
                pointer
            )
        )
    }

    @Throws(MSCException::class)
    fun mscSetStringParameter(id: Int, value: String?) {
        handleMSCResultCode(
            MSCEngine.getInstance().SetStringParameter(id, value)
        )
    }

    /**
     * Every event's result is checked except the two stop events used by stop and destroy, so
     * stopping never throws on an engine error code.
     */
    @Throws(MSCException::class)
    fun mscTriggerEvent(event: Int) {
        val resultCode = MSCEngine.getInstance().TriggerEvent(event)
        // result codes of the stop events are not checked
        if (event != 327682 && event != 327943) {
            handleMSCResultCode(resultCode)
        }
    }

    /**
     * Hands collected frames to video generation before stopping. An MSCException is recorded as
     * TECHNICAL_ISSUE rather than passed on, and the state ends as FINISHED either way.
     */
    fun onCaptureTimeout() {
        try {
            setCaptureFramesReadyForVideoGeneration()
            internalStopCapture()
        } catch (mscException: MSCException) {
            saveCaptureError(CaptureError.TECHNICAL_ISSUE)
        }
        setHandlerState(CaptureState.FINISHED)
    }

    /**
     * Save CaptureError based on the type of the capture
     */
    abstract fun saveCaptureError(error: CaptureError?)

    /**
     * Finger handlers skip this. Frame collection stops; if a listener is set and nothing has been
     * sent since startCollectingFrames, the recorder is wrapped in a VideoRecording and delivered
     * once.
     */
    fun setCaptureFramesReadyForVideoGeneration() {
        if(this is IFingerCaptureHandler){
            return
        }
        if(isVideoRecordingEnable()) {
            videoRecorderWrapper?.stopCollectingFrames()
        }
        if(videoRecordingReadyForGenerationListener != null && !videoRecordingIsSent){
            if(isVideoRecordingEnable()){
                val recording = VideoRecording(videoRecorderWrapper)
                videoRecordingIsSent = true
                videoRecordingReadyForGenerationListener!!.videoRecordingReadyForGeneration(
                    recording = recording
                )
            }
        }
    }

    fun setHandlerState(captureState: CaptureState) {
        this.captureState = captureState
    }

    /**
     * Engine parameter 196609 receives the value in milliseconds.
     */
    fun setMSCTimeout(timeoutMs: Int) {
        mscSetInt32Parameter(196609, timeoutMs)
    }

    /**
     * The previous replay container is closed before the new file is opened and its native handle
     * passed as pointer parameter 196871, so only one replay container stays open.
     */
    fun setReplayRtv(rtvPath: String?){
        if(rtvPath == null){
            // A null path is reported as a parameter error.
            throw MscErrorMapper.getException(BioCaptureHandlerError.MSC_ERR_PARAMETERS.mscValue)
        }
        containerReplay?.Close()
        containerReplay = FileContainer(rtvPath, true, true)
        mscSetPointerParameter(
            196871,
            containerReplay!!.getNativeHandle()
        )
    }

    /**
     * Sets the engine parameter first, so a failing code throws before captureSettings changes,
     * then fires event 328449.
     */
    override fun setTorch(torch: Torch) {
        isMSCInitialized()
        mscSetInt32Parameter(197378, torch.mscValue)
        captureSettings.setTorch(torch)
        mscTriggerEvent(328449)
    }

    fun showPreview() {
        findPreviewComponent().visibility = View.VISIBLE
    }

    /**
     * Clears videoRecordingIsSent so a new recording can be delivered. When recording is ready,
     * collection starts and callback 262401 is registered; each time it fires, it reads image
     * parameter 198145 and adds it as a frame.
     */
    fun startCollectingFrames(){
        if(this is IFingerCaptureHandler){
            return
        }

        videoRecordingIsSent = false

        if(isVideoRecordingEnable() && videoRecordingInitialized) {
            videoRecorderWrapper!!.startCollectingFrames()
            MSCEngine.getInstance().RegisterCallback(
                262401,
                object : MSCCallback {
                    override fun Callback() {
                        val data =
                            MSCEngine.getInstance().GetImageParameter(
                                198145
                            )
                        videoRecorderWrapper!!.collectFrame(data)
                    }
                })
        }
    }

    /**
     * Only a running capture is recorded as ABORTED; stop itself does nothing outside STARTED.
     */
    override fun stopCapture() {
        if (isStarted) {
            saveCaptureError(CaptureError.ABORTED)
        }
        stop()
    }

    /**
     * Ignored when preview isn't running; fires 328450 and clears the flag, so the status becomes
     * STOP.
     */
    override fun stopPreview() {
        if (isPreviewRunning) {
            isMSCInitialized()
            mscTriggerEvent(328450)
            isPreviewRunning = false
            updateCaptureHandlerStatus()
        }
    }

    /**
     * Same order as setTorch: the engine parameter is set, then captureSettings is updated, then
     * event 328449 fires.
     */
    override fun switchCamera(camera: Camera) {
        isMSCInitialized()
        mscSetInt32Parameter(197377, camera.mscValue)
        captureSettings.setCamera(camera)
        mscTriggerEvent(328449)
    }

    /**
     * Preview and capture gives CAPTURE, preview alone gives PREVIEW, and capture without preview
     * or neither gives STOP.
     */
    fun updateCaptureHandlerStatus() {
        captureHandlerStatus = if (isPreviewRunning || isCaptureRunning) {
            if (isPreviewRunning && isCaptureRunning) {
                CaptureHandlerStatus.CAPTURE
            } else if (isPreviewRunning && !isCaptureRunning) {
                CaptureHandlerStatus.PREVIEW
            } else {
                CaptureHandlerStatus.STOP
            }
        } else {
            CaptureHandlerStatus.STOP
        }
    }

    companion object {
        private const val TAG = "a"
        private const val LOG_MSC_TAG = "[MSC_LOG]"

        /**
         * The libraries load once per class load, in this order; a failure surfaces later as the
         * UnsatisfiedLinkError that mscInit wraps as MSC_ERR_INIT.
         */
        init {
            try {
                System.loadLibrary("c++_shared")
                System.loadLibrary("mscengine")
                System.loadLibrary("rtv")
            } catch (e: UnsatisfiedLinkError) {
                // native libraries that fail to load are ignored here
            }
        }
    }

}
