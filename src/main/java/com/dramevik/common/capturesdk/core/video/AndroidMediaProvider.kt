package com.dramevik.common.capturesdk.core.video

import com.dramevik.native_.FilePreviewRecorder
import java.io.File

/**
 * Builds video recorders whose frames are kept as JPEG files in directory, which must exist.
 */
class AndroidMediaProvider(
    private val directory: File,
    private val options: VideoRecordingOptions
) {
    /**
     * Throws IllegalArgumentException when the directory does not exist.
     */
    fun provideVideoRecorder(): VideoRecorder =
        VideoRecorder(FilePreviewRecorder(directory, options), directory, options)
}
