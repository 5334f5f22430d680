/*
 * Adapts a VideoRecorder from AndroidMediaProvider to the VideoRecorderWrapper interface and
 * converts its results into the wrapper's model types. createVideoRecorder must run first, because
 * until it succeeds every other call does nothing and both generateVideo forms report a
 * VideoRecordFailure. Calling createVideoRecorder again replaces the recorder, and a failed
 * attempt resets it to null.
 */
package com.dramevik.common.capturesdk.core.video.wrapper

import com.dramevik.common.capturesdk.core.video.AndroidMediaProvider
import com.dramevik.common.capturesdk.core.video.RecordingFailure
import com.dramevik.common.capturesdk.core.video.RecordingSuccess
import com.dramevik.common.capturesdk.core.video.VideoRecorder
import com.dramevik.common.capturesdk.core.video.VideoRecordingOptions
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordFailure
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordInitFailure
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordInitResult
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordInitSuccess
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordResult
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordSuccess

import morpho.urt.msc.models.RTImage

internal class AndroidVideoRecorderWrapper(
    private val mediaProvider: AndroidMediaProvider
) : VideoRecorderWrapper {
    /**
     * Null until createVideoRecorder succeeds; every method checks it before delegating.
     */
    private var videoRecorder: VideoRecorder? = null

    override fun collectFrame(frame: RTImage) {
        videoRecorder?.collectFrame(frame)
    }

    override fun createVideoRecorder(): VideoRecordInitResult {
        // Any exception from the provider is swallowed and leaves the field null, so the caller
        // only sees VideoRecordInitFailure.
        videoRecorder = runCatching {
            mediaProvider.provideVideoRecorder()
        }.getOrNull()
        return if (videoRecorder != null) {
            VideoRecordInitSuccess
        } else {
            VideoRecordInitFailure()
        }
    }

    override suspend fun generateVideo(listener: VideoWrapperProgressListener) {
        // When there is no recorder, the listener gets a VideoRecordFailure at once instead of
        // waiting for a callback.
        videoRecorder?.generateVideo(ProgressListenerAdapter(listener)) ?: run {
            listener.onError(VideoRecordFailure())
        }
    }

    override suspend fun generateVideo(): VideoRecordResult {
        // RecordingSuccess keeps its path and RecordingFailure keeps only its error message; with
        // no recorder a default VideoRecordFailure is returned.
        return videoRecorder?.let { recorder ->
            when (val result = recorder.generateVideo()) {
                is RecordingSuccess -> VideoRecordSuccess(result.path)
                is RecordingFailure -> VideoRecordFailure(
                    result.error.message
                )
            }
        } ?: VideoRecordFailure()
    }

    override fun startCollectingFrames() {
        videoRecorder?.startCollectingFrames()
    }

    override fun stopCollectingFrames() {
        videoRecorder?.stopCollectingFrames()
    }

    override fun updateVideoOptions(options: VideoRecordingOptions) {
        videoRecorder?.updateVideoOptions(options)
    }
}
