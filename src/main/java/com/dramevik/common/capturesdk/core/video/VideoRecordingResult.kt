package com.dramevik.common.capturesdk.core.video

/** Result type of the method generateVideo */
sealed class VideoRecordingResult
