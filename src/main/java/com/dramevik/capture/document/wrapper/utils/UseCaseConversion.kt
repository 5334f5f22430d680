/*
 * Gathers the seven listeners of a CaptureUseCase into one Listeners value, passed by position, so
 * their order must match the Listeners constructor.
 */
package com.dramevik.capture.document.wrapper.utils

import com.dramevik.capture.document.api.CaptureUseCase
import com.dramevik.capture.document.wrapper.Listeners

fun toListeners(useCase: CaptureUseCase) = Listeners(
    useCase.captureStateListener,
    useCase.feedbackListener,
    useCase.trackingListener,
    useCase.documentImageListener,
    useCase.mrzListener,
    useCase.usdlListener,
    useCase.remoteListener
)
