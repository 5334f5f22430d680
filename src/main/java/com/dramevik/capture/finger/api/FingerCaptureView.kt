/*
 * Hosts the fingerprint capture screen as a view and wires the capture pipeline behind it. Every
 * constructor inflates the same binding into this layout. setUp builds a presenter on the
 * binding's scene view, an event dispatcher, a capture session and a controller, and wraps the
 * controller in a FlowHandler together with the optional lifecycle. start, cancel and destroy only
 * forward to that handler, so setUp must run first.
 */
package com.dramevik.capture.finger.api

import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.dramevik.capture.finger.wrapper.utils.lifecycle.FlowHandler
import com.dramevik.fingercapturesdk.CaptureEventDispatcher
import com.dramevik.fingercapturesdk.FingerCaptureController
import com.dramevik.fingercapturesdk.FingerCaptureController2
import com.dramevik.fingercapturesdk.FingerCaptureFactory
import com.dramevik.fingercapturesdk.FingerCapturePresenter
import com.dramevik.fingercapturesdk.FingerCaptureViewBinding
import com.dramevik.fingercapturesdk.FingerReservedClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The class is responsible to allow for providing fingerprint capturing as a view.
 */
class FingerCaptureView : FrameLayout, FingerCapture {

    private var binding: FingerCaptureViewBinding

    constructor(context: Context) : super(context) {
        binding = FingerCaptureViewBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = FingerCaptureViewBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = FingerCaptureViewBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Assigned only in setUp; calling start, cancel or destroy before setUp throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var flow: FingerCaptureController

    @Throws(PackageManager.NameNotFoundException::class)
    override fun setUp(useCase: UseCase, lifecycle: Lifecycle?, uiSettings: UISettings?) {
        val fingerCaptureFactory = FingerCaptureFactory(context)
        val analyticsLogger = fingerCaptureFactory.initAnalyticsLogger()
        val uiPresenter = FingerCapturePresenter(
            uiSettings = uiSettings,
            sceneView = binding.sceneView,
            injectedStrings = FingerReservedClass()
        )
        // The use case must be a LatentUseCase, because its listeners feed the dispatcher; any
        // other UseCase subtype makes this cast throw ClassCastException before anything is built.
        val eventDispatcher = CaptureEventDispatcher(
            ui = uiPresenter,
            captureLogger = analyticsLogger,
            captureListener = (useCase as LatentUseCase).listeners,
            uiScope = CoroutineScope(Dispatchers.Main)
        )
        // The same dispatcher instance is handed to the session here and to the controller as its
        // aggregator, so both report through one event path.
        val processor = fingerCaptureFactory.createCaptureSession(
            eventDispatcher,
            fingerCaptureFactory.createPluginLoaderProvider(),
            useCase
        )
        // UI events are dispatched on a Main-thread scope, while the controller gets its own IO
        // scope for background work.
        val flowController = FingerCaptureController2(
            useCase = useCase,
            aggregator = eventDispatcher,
            msc = processor,
            ui = uiPresenter,
            captureLogger = analyticsLogger,
            ioScope = CoroutineScope(Dispatchers.IO)
        )
        flow = FlowHandler(captureFlow = flowController, lifecycle = lifecycle)
    }

    override fun start() {
        flow.start()
    }

    override fun cancel() {
        flow.cancel()
    }

    override fun destroy() {
        flow.destroy()
    }
}
