/*
 * Bundles the settings and callbacks one capture run takes: recording off, a timeout of 20 and a
 * minimum DPI of 250 by default, with each listener defaulting to the shared one in
 * CaptureListeners.
 */
package com.dramevik.capture.document.api

import com.dramevik.documentcapturesdk.CaptureListeners

/**
 * Being sealed, it can only be subclassed within its own module and package.
 */
public sealed class CaptureUseCase(
    public val recordable: Boolean = false,
    public val timeout: Int = 20,
    public val minDpi: Int = 250,
    public val captureStateListener: CaptureStateListener = CaptureListeners.captureStateListener,
    public val feedbackListener: FeedbackListener = CaptureListeners.feedbackListener,
    public val trackingListener: TrackingListener = CaptureListeners.trackingListener,
    public val documentImageListener: DocumentImageListener = CaptureListeners.documentImageListener,
    public val mrzListener: MRZListener = CaptureListeners.mrzListener,
    public val usdlListener: UsdlListener = CaptureListeners.usdlListener,
    public val remoteListener: RemoteListener = CaptureListeners.remoteListener,
)
