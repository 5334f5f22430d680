package com.dramevik.smartsdk.video

/**
 * Options for video recording
 * @property recordingEnable [Boolean] defining if the recording should occur
 */
data class VideoRecordingOptions(
    val recordingEnable: Boolean = false
)
