package com.dramevik.capture.face.api

/**
 * Sealed class for FaceCaptureView flow configuration.
 *
 * @see RemoteUseCase
 */
sealed class UseCase
