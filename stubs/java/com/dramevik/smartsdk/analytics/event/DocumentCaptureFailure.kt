// Stand-in for the SDK analytics library's document capture event (vendor library, not served).
package com.dramevik.smartsdk.analytics.event

/**
 * Payload of a failed document capture report; errorType names the capture error.
 */
data class DocumentCaptureFailure(
    val captureMode: String,
    val errorType: String,
    val stillShoot: Boolean,
    val captureDuration: Long,
    val attemptGroupUuid: String,
    val attemptNumber: Int,
    val datFiles: List<String>
)
