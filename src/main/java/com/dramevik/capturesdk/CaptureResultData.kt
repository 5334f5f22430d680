package com.dramevik.capturesdk

import com.dramevik.plugin.core.features.configuration.document.DocumentMode
import com.dramevik.smartsdk.analytics.Result
import java.util.Date

/**
 * One document capture as reported: where it ran, when, how it ended and for which attempt.
 */
data class CaptureResultData(
    val environment: Map<String, Any>,
    val device: DeviceInfo,
    val timestamp: Date,
    val frames: Boolean,
    val result: Result,
    val captureMode: DocumentMode,
    val captureDuration: Long,
    val attemptGroupUuid: String,
    val attemptNumber: Int,
    val datFiles: List<String>
)
