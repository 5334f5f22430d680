package com.dramevik.capture.finger.api

import com.dramevik.capture.finger.api.listeners.LatentCaptureListeners
import com.dramevik.capture.finger.api.model.LatentCaptureSettings

/**
 * The class is responsible for providing the [LatentCaptureSettings] and [LatentCaptureListeners]
 * in order to provide a use case instance which can be used to perform a latent capture.
 */
data class LatentUseCase internal constructor(
    val settings: LatentCaptureSettings,
    val listeners: LatentCaptureListeners
) : UseCase()
