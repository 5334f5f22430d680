/*
 * Encoder settings passed through updateVideoOptions; the defaults describe 1280x720 AVC video at
 * 2,000,000 bit/s and 25 frames per second.
 */
package com.dramevik.common.capturesdk.core.video

import android.media.MediaFormat

data class VideoRecordingOptions(
    val height: Int = 720,
    val width: Int = 1280,
    val bitrate: Int = 2_000_000,
    val frameRate: Int = 25,
    val keyFrameInterval: Int = 15,
    val mimeType: String = MediaFormat.MIMETYPE_VIDEO_AVC,
    val compressionRate: Int = 95
)
