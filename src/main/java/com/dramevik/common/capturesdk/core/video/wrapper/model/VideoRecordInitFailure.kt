/*
 * Recorder setup failure outcome carrying a non-null message with a default.
 */
package com.dramevik.common.capturesdk.core.video.wrapper.model

data class VideoRecordInitFailure(
    val message: String = "Can not create video recorder"
) : VideoRecordInitResult()
