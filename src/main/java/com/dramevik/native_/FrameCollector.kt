package com.dramevik.native_

import com.dramevik.common.capturesdk.core.video.VideoRecordingOptions
import morpho.urt.msc.models.RTImage

/**
 * Keeps the preview frames seen between start and stop, for a video made afterwards.
 */
interface FrameCollector {
    fun onPreviewImage(previewImage: RTImage)
    fun start()
    fun stop()
    fun applyOptions(videoConfig: VideoRecordingOptions)
    fun getFrames(): List<PreviewImage>
    fun clearFrames()
}
