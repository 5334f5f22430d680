/*
 * Runs video generation asynchronously on a coroutine scope, wrapping the caller's progress
 * listener before handing it to the recorder.
 */
package com.dramevik.smartsdk.video

import com.dramevik.capturesdk.VideoProgressListenerWrapper
import com.dramevik.common.capturesdk.core.video.VideoProgressListener
import com.dramevik.common.capturesdk.core.video.wrapper.VideoRecorderWrapper
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Wrapper class which can be used to generate a video
 */
class VideoRecording internal constructor(
    internal val recorder: VideoRecorderWrapper?
) {
    companion object {
        private const val TAG = "VideoRecording"
    }

    /**
     * Defaults to the IO dispatcher; setWorkingScope can replace it, which affects only generate
     * calls made afterwards, not coroutines already launched.
     */
    private var workingScope = CoroutineScope(Dispatchers.IO)

    /**
     * Function which starts the video generation
     */
    fun generate(videoProgressListener: VideoProgressListener) {
        workingScope.launch {

            val videoListener = VideoProgressListenerWrapper(videoProgressListener)

            // If recorder is null, no video is attempted and the wrapped listener receives a
            // VideoRecordFailure through onError instead.
            recorder?.generateVideo(videoListener)
                ?: videoListener.onError(VideoRecordFailure("Failed to create VideoRecorder"))
        }

    }

    internal fun setWorkingScope(scope: CoroutineScope){
        workingScope = scope
    }
}
