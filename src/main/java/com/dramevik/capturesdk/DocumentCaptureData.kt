/*
 * Immutable snapshot of one document capture attempt, including the attempt group and number that
 * link retries.
 */
package com.dramevik.capturesdk

import com.dramevik.plugin.core.features.configuration.document.DocumentMode

internal data class DocumentCaptureData(
    val captureDuration: Long,
    val stillShoot: Boolean,
    val captureMode: DocumentMode,
    val attemptGroupUuid: String,
    val attemptNumber: Int,
    val datFiles: List<String>
)
