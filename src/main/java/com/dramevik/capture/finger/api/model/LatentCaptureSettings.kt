package com.dramevik.capture.finger.api.model

/**
 * Latent capture settings, holding a plain Int timeout with no range annotation.
 */
public data class LatentCaptureSettings(
        val timeout: Int
): CaptureSettings()
