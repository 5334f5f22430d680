/*
 * Failed recording outcome; error may be null, otherwise it defaults to generic text.
 */
package com.dramevik.common.capturesdk.core.video.wrapper.model

data class VideoRecordFailure(
    val error: String? = "Cannot generate video"
) : VideoRecordResult()
