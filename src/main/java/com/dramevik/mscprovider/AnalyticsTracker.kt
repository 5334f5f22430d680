package com.dramevik.mscprovider

import com.dramevik.capture.document.api.CaptureUseCase

/**
 * Remembers the use case whose images are being processed, between start and stop, and the SDK
 * version reported in the maker notes. No version is known until one is set; then both are empty.
 */
internal object AnalyticsTracker {
    var versionName: String = ""
    var versionCode: String = ""

    var useCase: CaptureUseCase? = null
        private set

    fun start(useCase: CaptureUseCase) {
        this.useCase = useCase
    }

    fun stop() {
        useCase = null
    }
}
