package com.dramevik.fingercapturesdk

import com.dramevik.capture.finger.api.LatentUseCase
import com.dramevik.capture.finger.api.UseCase

/**
 * Reads the figure a use case is known by in the engine set-up: for a latent capture, its timeout
 * in milliseconds.
 */
internal object UseCaseUtils {

    fun idOf(useCase: UseCase): Int = when (useCase) {
        is LatentUseCase -> useCase.settings.timeout
    }
}
