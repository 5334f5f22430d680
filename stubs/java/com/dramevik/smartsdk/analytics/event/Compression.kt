// Stand-in for the SDK analytics library's compression event (vendor library, not served).
package com.dramevik.smartsdk.analytics.event

/**
 * Payload of a compression report: sizes in bits before and after, and the time taken in ms.
 */
data class Compression(
    val inputSize: Long,
    val outputSize: Long,
    val duration: Long,
    val method: CompressionMethod
)
