/*
 * Hosts the document capture preview and drives the capture engine through a single MscWrapper.
 * setUp checks the license and the timeout, accepts only a RemoteUseCase, and builds fixed engine
 * options, analytics, an engine wrapper and a callback multiplexer from a ComponentFactory, then
 * hands them to the wrapper. start, stop and destroy each re-check the license and forward to that
 * wrapper, so setUp must finish first. When a lifecycle is given, the view observes it and
 * releases the preview when the owner is destroyed.
 */
package com.dramevik.capture.document.api

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dramevik.capture.document.utils.EXCEPTION_TIMEOUT_LESS_THAN_ZERO
import com.dramevik.capture.document.wrapper.MscWrapper
import com.dramevik.capture.document.wrapper.TimeoutCounter
import com.dramevik.mscprovider.AndroidEnvironment
import com.dramevik.mscprovider.CallbackRegistry
import com.dramevik.mscprovider.CameraConfiguration
import com.dramevik.mscprovider.CameraSide
import com.dramevik.mscprovider.CaptureAdditionalOptions
import com.dramevik.mscprovider.CaptureAnalyticsBuilder
import com.dramevik.mscprovider.CollectorConfiguration
import com.dramevik.mscprovider.ComponentFactory
import com.dramevik.mscprovider.DocumentCaptureBinding
import com.dramevik.mscprovider.DocumentKind
import com.dramevik.mscprovider.DocumentType
import com.dramevik.mscprovider.EngineOptions
import com.dramevik.mscprovider.ExifInformation
import com.dramevik.mscprovider.InitializationState
import com.dramevik.mscprovider.LicenseInfo
import com.dramevik.mscprovider.LogLevel
import com.dramevik.mscprovider.OnOff
import com.dramevik.mscprovider.PluginLoader
import com.dramevik.mscprovider.QualityLevel
import com.dramevik.mscprovider.TorchMode
import com.dramevik.mscprovider.TrackingMode
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsInvalidLicenseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Custom view which should be used as a direct capture View entry point.
 */
public class DocumentCaptureView : FrameLayout, DocumentCapture, DefaultLifecycleObserver {

    /**
     * Assigned only at the end of setUp; start, stop and destroy read it, so calling them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var wrapper: MscWrapper

    /**
     * Inflated into this view at construction, so the preview exists before setUp runs.
     */
    private val binding: DocumentCaptureBinding = DocumentCaptureBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Set at the very start of setUp, so any later setUp call returns at once.
     */
    private var initialize: InitializationState = InitializationState.NOT_INITIALIZED

    public constructor(context: Context) : super(context)

    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    public constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setUp(useCase: CaptureUseCase, lifecycle: Lifecycle?) {
        if (initialize === InitializationState.INITIALIZED) return

        initialize = InitializationState.INITIALIZED
        validateLicense(LicenseManager.getLicense())
        val componentFactory = ComponentFactory(context)

        // Zero counts as invalid too: a timeout of 0 or -5 throws before the video recorder is
        // created.
        if (useCase.timeout <= 0) {
            throw EXCEPTION_TIMEOUT_LESS_THAN_ZERO
        }

        val videoRecorder = componentFactory.createVideoRecorder(useCase)

        val timeoutCounter = TimeoutCounter(useCase.timeout)
        val pluginLoader = PluginLoader(context)
        // Any other use case subclass fails here, after the video recorder, timeout counter and
        // plugin loader have been created.
        if (useCase !is RemoteUseCase) {
            throw UseCaseNotSupportedException("${useCase::class.simpleName} is not supported for this provider.")
        }
        // All engine settings are fixed except the capture timeout, which comes from the use case.
        val engineOptions = EngineOptions(
            collectorConfiguration = CollectorConfiguration(
                documentType = DocumentType.DOC,
                trackingMode = TrackingMode.TRACK,
                documentKind = DocumentKind.GENERIC,
                logLevel = LogLevel.ERROR
            ),
            cameraConfiguration = CameraConfiguration(
                torchMode = TorchMode.OFF,
                cameraSide = CameraSide.REAR
            ),
            additionalOptions = CaptureAdditionalOptions(
                captureTimeout = useCase.timeout,
                documentMinDpiAllowed = 200,
                findBarcodes = OnOff.ON,
                saveCapturedMedia = OnOff.OFF,
                shootStill = OnOff.OFF,
                qualityLevel = QualityLevel.LOW_SPEED_HIGH_QUALITY
            )
        )
        // shootStill is OFF above, so the builder gets false; the two non-null assertions rely on
        // validateLicense having rejected a null license at the start of setUp.
        val captureAnalyticsBuilder = CaptureAnalyticsBuilder(
            useCase = useCase,
            plugins = pluginLoader.loadPlugins().toList(),
            shootStill = (engineOptions.additionalOptions.shootStill == OnOff.ON),
            exifInformation = ExifInformation(AndroidEnvironment(), context),
            licenseInfo = LicenseInfo(LicenseManager.getLicense()!!.getVersion(), LicenseManager.getLicense()!!.getId())
        )
        val engineWrapper = componentFactory.createEngineWrapper(
            videoRecorder = videoRecorder,
            engineOptions = engineOptions,
            pluginsLoader = pluginLoader,
            captureAnalyticsBuilder = captureAnalyticsBuilder
        )
        val callbackMultiplexer = componentFactory.createCaptureCallback(
            useCase = useCase,
            timeout = timeoutCounter,
            videoRecorder = videoRecorder,
            capturedAnalyticsBuilder = captureAnalyticsBuilder
        )
        val registry = CallbackRegistry(callbackMultiplexer, engineWrapper)

        // The wrapper is given its own coroutine scope on the Default dispatcher.
        wrapper = MscWrapper(engineWrapper, registry, callbackMultiplexer, CoroutineScope(Dispatchers.Default))
        // With a null lifecycle nothing observes the owner, so the caller must call destroy to
        // release the preview and wrapper.
        lifecycle?.let {
            wrapper.setLifecycle(it)
            it.addObserver(this)
        }
        wrapper.setUp()
    }

    private fun destroyPreview() {
        binding.preview.onDestroy()
    }

    @Throws(LkmsInvalidLicenseException::class)
    private fun validateLicense(license: DocumentSDKLicense?) {
        // A null license makes the safe call yield null, the elvis turns that into false, and the
        // check throws, just as it does when isValid returns false.
        if (!(license?.isValid(context) ?: false)) {
            throw LkmsInvalidLicenseException("Invalid license")
        }
    }

    @Throws(LkmsInvalidLicenseException::class)
    override fun destroy() {
        validateLicense(LicenseManager.getLicense())
        // Validation comes first, so with an invalid license neither the preview nor the wrapper
        // is released.
        destroyPreview()
        wrapper.destroy()
    }

    /**
     * Runs only when setUp received a lifecycle; it releases the preview but leaves the wrapper
     * alone.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        destroyPreview()
    }

    @Throws(LkmsInvalidLicenseException::class)
    override fun start() {
        validateLicense(LicenseManager.getLicense())
        wrapper.start()
    }

    @Throws(LkmsInvalidLicenseException::class)
    override fun stop() {
        validateLicense(LicenseManager.getLicense())
        wrapper.stop()
    }

    public companion object {
        public const val TAG: String = "DocumentCaptureView"
    }
}
