/*
 * Supplies do-nothing listener instances for the capture API. Each listener is constructed from a
 * reference to a private function that discards its arguments and returns Unit, and the remote
 * listener is a private singleton with empty overrides. Every value is created once with the
 * object and shared by all callers.
 */
package com.dramevik.documentcapturesdk

import com.dramevik.capture.document.api.CaptureStateListener
import com.dramevik.capture.document.api.DocumentImageListener
import com.dramevik.capture.document.api.FeedbackListener
import com.dramevik.capture.document.api.MRZListener
import com.dramevik.capture.document.api.RemoteListener
import com.dramevik.capture.document.api.TrackingListener
import com.dramevik.capture.document.api.UsdlListener
import com.dramevik.capture.document.api.model.CaptureFeedback
import com.dramevik.capture.document.api.model.DocumentImage
import com.dramevik.capture.document.api.model.MrzRecord
import com.dramevik.capture.document.api.model.Result
import com.dramevik.capture.document.api.model.TrackingData
import com.dramevik.capture.document.api.model.UsdlResultData
import com.dramevik.capture.document.api.remote.CaptureFinalizer

internal object CaptureListeners {
    val mrzListener = MRZListener(::ignoreMrz)
    val documentImageListener = DocumentImageListener(::ignoreDocumentImage)
    val feedbackListener = FeedbackListener(::ignoreFeedback)
    val trackingListener = TrackingListener(::ignoreTracking)
    val captureStateListener = CaptureStateListener(::ignoreResult)
    val usdlListener = UsdlListener(::ignoreUsdl)
    /**
     * Typed explicitly as RemoteListener because the private NoOpRemoteListener type cannot be
     * exposed through this property.
     */
    val remoteListener: RemoteListener = NoOpRemoteListener

    /**
     * Signatures mirror the callbacks the listeners expect, and the MRZ and USDL handlers accept a
     * null record.
     */
    private fun ignoreMrz(ignored1: String, ignored2: MrzRecord?) = Unit
    private fun ignoreUsdl(ignored1: String, ignored2: UsdlResultData?) = Unit
    private fun ignoreTracking(ignored: TrackingData) = Unit
    private fun ignoreFeedback(ignored: CaptureFeedback) = Unit
    private fun ignoreDocumentImage(ignored: DocumentImage) = Unit
    private fun ignoreResult(ignored: Result) = Unit

    /**
     * Both overrides return Unit, and captureFinalizer is not invoked here.
     */
    private object NoOpRemoteListener : RemoteListener {
        override fun onDocumentCaptured(
            images: List<DocumentImage>,
            captureFinalizer: CaptureFinalizer
        ) = Unit

        override fun onResult(result: Result) = Unit
    }
}
