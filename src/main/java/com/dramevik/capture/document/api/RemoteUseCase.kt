package com.dramevik.capture.document.api

/**
 * Use case for remote document capture: captured pages go to [remoteListener], which approves,
 * retakes or cancels them through the CaptureFinalizer it receives. The outcome arrives through
 * RemoteListener.onResult.
 */
class RemoteUseCase @JvmOverloads constructor(
    remoteListener: RemoteListener,
    feedbackListener: FeedbackListener = com.dramevik.documentcapturesdk.CaptureListeners.feedbackListener,
    timeout: Int = 20
) : CaptureUseCase(
    timeout = timeout,
    feedbackListener = feedbackListener,
    remoteListener = remoteListener
)
