/*
 * Pairs a capture duration with a before-timeout flag and the capture rules applied.
 */
package com.dramevik.mscprovider

internal data class CaptureInfo(
    val duration: Long,
    val captureBeforeTimeout: Boolean,
    val rules: CaptureRules
)
