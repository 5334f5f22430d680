package com.dramevik.common.capturesdk.core.video

/**
 * path points at the generated video file.
 */
data class RecordingSuccess(val path: String) : VideoRecordingResult()
