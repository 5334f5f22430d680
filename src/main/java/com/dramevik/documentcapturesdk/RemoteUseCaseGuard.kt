/*
 * Checks a capture use case against RemoteUseCase; the matching branch is empty, and other types
 * fall through.
 */
package com.dramevik.documentcapturesdk

import com.dramevik.capture.document.api.CaptureUseCase
import com.dramevik.capture.document.api.RemoteUseCase

object RemoteUseCaseGuard {
    fun checkUseCase(useCase: CaptureUseCase) {
        when (useCase) {
            is RemoteUseCase -> { /* Only remote use case is supported */ }
        }
    }
}
