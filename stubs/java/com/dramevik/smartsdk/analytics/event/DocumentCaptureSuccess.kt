// Stand-in for the SDK analytics library's document capture event (vendor library, not served).
package com.dramevik.smartsdk.analytics.event

/**
 * Payload of a successful document capture report.
 */
data class DocumentCaptureSuccess(
    val captureMode: String,
    val stillShoot: Boolean,
    val captureDuration: Long,
    val attemptGroupUuid: String,
    val attemptNumber: Int,
    val datFiles: List<String>
)
