/*
 * Contract for recording video from RTImage frames; generateVideo comes in two suspend forms, one
 * reporting through a VideoWrapperProgressListener and one returning a single VideoRecordResult.
 */
package com.dramevik.common.capturesdk.core.video.wrapper

import com.dramevik.common.capturesdk.core.video.VideoRecordingOptions
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordInitResult
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordResult

import morpho.urt.msc.models.RTImage

internal interface VideoRecorderWrapper {
    fun collectFrame(frame: RTImage)

    fun createVideoRecorder(): VideoRecordInitResult

    suspend fun generateVideo(listener: VideoWrapperProgressListener)

    suspend fun generateVideo(): VideoRecordResult

    fun startCollectingFrames()

    fun stopCollectingFrames()

    fun updateVideoOptions(options: VideoRecordingOptions)
}
