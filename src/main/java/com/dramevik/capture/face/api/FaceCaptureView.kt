/*
 * Hosts the face capture scene inside a FrameLayout and drives a capture flow through it. Each
 * constructor inflates the capture layout into the view, so binding is ready before setUp runs.
 * setUp checks the license, then builds a video recorder, a remote controller, an engine and a
 * remote processor from one component factory, and wraps the processor in a FlowHandler tied to
 * the given lifecycle. start, cancel and destroy forward to that flow and do nothing until setUp
 * has completed.
 */
package com.dramevik.capture.face.api

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle

import com.dramevik.capture.face.wrapper.utils.lifecycle.FlowHandler
import com.dramevik.facecapturesdk.CaptureComponentFactory
import com.dramevik.facecapturesdk.CaptureController
import com.dramevik.facecapturesdk.CaptureViewBinding
import com.dramevik.facecapturesdk.UiManager
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsInvalidLicenseException
import com.jalravik.lkms.android.sdk.lkms_core.license.manager.ILicenseManager
import com.jalravik.mph_bio_sdk.android.sdk.BioSdk

/**
 * View that facilitates Face Capture SDK
 */
class FaceCaptureView : FrameLayout, FaceCapture {
    /**
     * Assigned only at the end of setUp, after the license check passes; a setUp that throws
     * leaves it unset.
     */
    private lateinit var flow: CaptureController
    private lateinit var binding: CaptureViewBinding

    @Throws(LkmsException::class)
    private fun validateLicense() {
        val licenseManager: ILicenseManager = BioSdk.createLicenseManager(context)
        val licence = licenseManager.retrieveLicense(context)
        val licenseExpirationTimeStamp = licenseManager.getExpirationDate(context)?.time
        // A missing expiration date counts as 0, so the license is rejected as expired; a null
        // license is rejected too.
        if (licence == null || (licenseExpirationTimeStamp ?: 0L) < System.currentTimeMillis()) {
            throw LkmsInvalidLicenseException("Invalid license")
        }
    }

    @Throws(LkmsException::class)
    override fun setUp(useCase: UseCase, lifecycle: Lifecycle?, uiSettings: UISettings?) {
        validateLicense()
        val componentFactory = CaptureComponentFactory(context)
        // The scene view comes from the binding inflated in the constructor; the UI manager draws
        // into it using the optional settings.
        val viewObject = binding.sceneView
        val uiManager = UiManager(uiSettings, viewObject)

        val videoRecorderWrapper = componentFactory.createVideoRecorder()
        // The same recorder instance is shared by the remote controller and the remote processor.
        val remoteController = componentFactory.createRemoteController(
            uiManager,
            useCase,
            videoRecorderWrapper
        )
        val remoteProcessor = componentFactory.createRemoteProcessor(
            useCase,
            componentFactory.createMscEngine(
                remoteController,
                componentFactory.createPluginLoaderProvider(
                    useCase
                )
            ),
            uiManager,
            remoteController,
            videoRecorderWrapper
        )
        flow = FlowHandler(remoteProcessor, lifecycle)
    }

    constructor(context: Context) : super(context) {
        binding = CaptureViewBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = CaptureViewBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = CaptureViewBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    }

    private fun whenFlowInitialized(block: () -> Unit) {
        // Guards calls made before setUp, or after a setUp that threw, which would otherwise raise
        // UninitializedPropertyAccessException.
        if (::flow.isInitialized) {
            block()
        }
    }

    override fun cancel() {
        whenFlowInitialized {
            flow.cancel()
        }
    }

    override fun destroy() {
        whenFlowInitialized {
            flow.destroy()
        }
    }

    override fun start() {
        whenFlowInitialized {
            flow.start()
        }
    }
}
