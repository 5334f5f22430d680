/*
 * Wraps the native capture engine. Construction sets the engine up from the core configuration and
 * starts URT log collection. startPreview pushes option and camera parameters and starts the
 * preview. startCapture sets the detectors and document format, then starts live or replay
 * capture. stopCapture, stopPreview and destroy tear these down. Every parameter write and event
 * goes through checkResult, which turns a non-zero status into an exception from MscErrors. Replay
 * mode is read from default shared preferences at both start and stop.
 */
package com.dramevik.mscprovider

import android.content.Context
import android.preference.PreferenceManager
import com.dramevik.capture.document.wrapper.DetectorType
import com.dramevik.capture.document.wrapper.DocumentPageConfiguration
import com.dramevik.capture.document.wrapper.DocumentType
import com.dramevik.capture.document.wrapper.utils.AndroidLogger
import com.dramevik.capture.document.wrapper.utils.toMillis
import com.dramevik.common.capturesdk.core.engine.Engine
import com.dramevik.common.capturesdk.core.engine.configuration.EngineConfiguration
import morpho.urt.msc.models.MSCCallback
import morpho.urt.msc.models.RTBuffer
import morpho.urt.msc.models.RTImage
import morpho.urt.msc.mscengine.MSCEngine

internal open class MscEngineWrapper(
    context: Context,
    mscEngine: Engine,
    private val options: MscCaptureOptions,
    private val urtCollector: UrtCollector,
    private val pluginLoader: PluginLoader,
    private val documentCaptureState: CaptureAnalyticsBuilder,
) {

    private val engine = mscEngine
    private val replayController: ReplayController =
        ReplayController(PreferenceManager.getDefaultSharedPreferences(context))

    /**
     * Passed to engine.setUp so that engine log lines go both to logcat and, tagged with their
     * level, to the URT collector.
     */
    private fun onLog(level: Int, message: String) {
        AndroidLogger.d("MscLoggs", message)
        urtCollector.collect("[$level] message: $message")
    }

    /**
     * This runs after the property initializers above, so engine and replayController are already
     * assigned. Only MscEngineException is caught and logged, which leaves the object built even
     * if setup failed; other exceptions propagate.
     */
    init {
        try {
            setUpEngine(context, options.captureConfiguration)
        } catch (e: MscEngineException) {
            logError("MscEngineWrapper", e)
        }
    }

    open fun startPreview() {
        AndroidLogger.d("MscEngineWrapper", "Start preview")
        val additionalOptions = options.additionalOptions
        AndroidLogger.d("MscEngineWrapper", "Setting up additional params: $additionalOptions")
        // Each optional setting is sent only when it is non-null, otherwise the engine keeps its
        // own value.
        additionalOptions.ocr?.let { setIntParameter(MscParameter.OCR, it.value) }
        additionalOptions.rectification?.let { setIntParameter(MscParameter.RECTIFICATION, it.value) }
        additionalOptions.qualityLevel?.let { setIntParameter(MscParameter.QUALITY_LEVEL, it.value) }
        additionalOptions.shootStill?.let { setIntParameter(MscParameter.SHOOT_STILL, it.value) }
        additionalOptions.minDpi?.let { setIntParameter(MscParameter.MIN_DPI, it) }
        // The timeout is always sent, converted with the toMillis extension and narrowed to Int.
        val timeoutMillis = additionalOptions.timeout.toMillis().toInt()
        setIntParameter(MscParameter.TIMEOUT, timeoutMillis)

        val camera = options.camera
        AndroidLogger.d("MscEngineWrapper", "Setting up camera: $camera")
        setIntParameter(MscParameter.CAMERA_SELECTION, camera.cameraSide.value)
        setIntParameter(MscParameter.CAMERA_ACTION, camera.torch.value)

        // The camera action parameter is applied twice: first the torch value, then the fixed code
        // 10. Each is applied with its own APPLY_CAMERA_ACTION event before it is overwritten.
        triggerEvent(CaptureDataBuilder.APPLY_CAMERA_ACTION)
        setIntParameter(MscParameter.CAMERA_ACTION, 10)
        triggerEvent(CaptureDataBuilder.APPLY_CAMERA_ACTION)
        // The preview starts only after all parameters have been set.
        triggerEvent(CaptureDataBuilder.START_PREVIEW)
    }

    private fun setIntParameter(parameter: MscParameter, i: Int) {
        AndroidLogger.d("MscEngineWrapper", "Setting parameter: ${parameter.name} to: $i")
        checkResult(engine.setIntParameter(parameter.id, i))
    }

    fun startCapture(
        documentType: DocumentType,
        documentPageConfiguration: DocumentPageConfiguration,
    ) {
        // ESF runs only when the FACE_IDCARD plugin is loaded; otherwise it is disabled whatever
        // the page configuration asks.
        val esfValue = if (pluginLoader.loadedPlugins().contains(MscPlugin.FACE_IDCARD.pluginName)) {
            documentPageConfiguration.esfDetector.toDetectorValue()
        } else {
            DetectorMode.DISABLED.value
        }

        setIntParameter(MscParameter.FEATURE_ESF, esfValue)

        setIntParameter(
            MscParameter.DOCUMENT_FORMAT,
            when (documentType) {
                DocumentType.ID -> DocumentFormat.ID.value
                DocumentType.ID1 -> DocumentFormat.ID1.value
                DocumentType.ID2 -> DocumentFormat.ID2.value
                DocumentType.ID3 -> DocumentFormat.ID3.value
            },
        )
        setIntParameter(MscParameter.FEATURE_MRZ, documentPageConfiguration.mrzDetector.toDetectorValue())
        setIntParameter(
            MscParameter.FEATURE_PDF417,
            documentPageConfiguration.pdf417Detector.toDetectorValue(),
        )

        // The page configuration is recorded for analytics before the start event, so it is
        // present even if starting throws.
        documentCaptureState.setDocumentPageConfiguration(documentPageConfiguration)

        if (replayController.isReplayEnabled()) {
            AndroidLogger.d("MscEngineWrapper", "Start Replay Capture")
            AndroidLogger.d("MscEngineWrapper", "Set Rtv Handler")
            replayController.loadRtvFile()
            // With replay enabled but no file container after loading, the error built from code
            // -6 is thrown and no replay starts.
            val fileContainer = replayController.getFileContainer() ?: throw MscErrors.fromCode(-6)
            setPointerParameter(MscParameter.REPLAY_RTV, fileContainer.nativeHandle)
            triggerEvent(CaptureDataBuilder.START_REPLAY)
        } else {
            AndroidLogger.d("MscEngineWrapper", "Start capture")
            triggerEvent(CaptureDataBuilder.START_CAPTURE)
        }
    }

    private fun triggerEvent(event: CaptureDataBuilder) {
        AndroidLogger.d("MscEngineWrapper", "Triggering ${event.name} event.")
        checkResult(engine.triggerEvent(event.id))
    }

    private fun setPointerParameter(parameter: MscParameter, l: Long) {
        AndroidLogger.d("MscEngineWrapper", "Setting parameter: ${parameter.name} to: $l")
        checkResult(engine.setPointerParameter(parameter.id, l))
    }

    /**
     * OPTIONAL maps to the engine's ENABLED mode.
     */
    private fun DetectorType.toDetectorValue() = when (this) {
        DetectorType.OPTIONAL -> DetectorMode.ENABLED.value
        DetectorType.MANDATORY -> DetectorMode.MANDATORY.value
        DetectorType.DISABLED -> DetectorMode.DISABLED.value
    }

    private fun setUpEngine(context: Context, params: CaptureConfiguration) {
        AndroidLogger.d("MscEngineWrapper", "Setting up core params: $params")
        val engineConfiguration = EngineConfiguration(
            params.captureMode.value,
            params.captureProfile.value,
            params.logMode.value,
            params.logLevel.value,
        )

        // setUp returns a status code. The version name is recorded before that status is checked,
        // so it is stored even when setup fails, while URT collection starts only on success.
        val i = engine.setUp(context, engineConfiguration, pluginLoader.plugins(), ::onLog)

        documentCaptureState.setVersionName(MSCEngine.getMSCVersion().versionName)

        checkResult(i)

        urtCollector.start()
    }

    /**
     * Zero means success; any other code becomes the matching MscErrors exception.
     */
    private fun checkResult(i: Int) {
        if (i != 0) {
            throw MscErrors.fromCode(i)
        }
    }

    fun getRTBuffer(i: Int): RTBuffer {
        return engine.getRTBufferParameter(i)
    }

    /**
     * The URT collector is stopped only after close returns zero; a failing close throws before
     * reaching it.
     */
    fun destroy() {
        AndroidLogger.d("MscEngineWrapper", "Destroying")
        checkResult(engine.close())
        urtCollector.stop()
    }

    fun registerCallback(i: Int, onCallback: MSCCallback) {
        engine.registerCallback(i, onCallback)
    }

    fun logError(tag: String, exception: Exception) {
        AndroidLogger.e(tag, exception.toString(), exception)
    }

    fun getDoubleParameter(i: Int): Double? {
        return engine.getDoubleParameter(i)
    }

    fun getRTImageParameter(i: Int): RTImage {
        return engine.getRTImageParameter(i)
    }

    fun stopCapture() {
        // Replay mode is read again here and, if enabled, the replay controller is cleared after
        // STOP_REPLAY.
        if (replayController.isReplayEnabled()) {
            AndroidLogger.d("MscEngineWrapper", "Stop Replay Capture")
            triggerEvent(CaptureDataBuilder.STOP_REPLAY)
            replayController.clear()
        } else {
            AndroidLogger.d("MscEngineWrapper", "Stop capture")
            triggerEvent(CaptureDataBuilder.STOP_CAPTURE)
        }
    }

    fun getIntParameter(i: Int): Int? {
        return engine.getIntParameter(i)
    }

    fun stopPreview() {
        AndroidLogger.d("MscEngineWrapper", "Stop preview")
        triggerEvent(CaptureDataBuilder.STOP_PREVIEW)
    }

    fun getStringParameter(i: Int): String {
        return engine.getStringParameter(i)
    }

    fun setMinDpi(i: Int) {
        setIntParameter(MscParameter.MIN_DPI, i)
    }

    /**
     * The value is passed to the engine as is, with none of the toMillis conversion startPreview
     * applies.
     */
    fun setTimeout(i: Int) {
        setIntParameter(MscParameter.TIMEOUT, i)
    }
}
