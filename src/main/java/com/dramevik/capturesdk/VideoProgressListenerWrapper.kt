package com.dramevik.capturesdk

import com.dramevik.common.capturesdk.core.video.VideoError
import com.dramevik.common.capturesdk.core.video.VideoProgressListener
import com.dramevik.common.capturesdk.core.video.wrapper.VideoWrapperProgressListener
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordFailure
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordSuccess

/**
 * Passes the wrapper's results on to the public listener: a failure as a VideoError with its
 * message, a success as the video path.
 */
class VideoProgressListenerWrapper(
    private val listener: VideoProgressListener
) : VideoWrapperProgressListener {
    override fun onError(error: VideoRecordFailure) {
        listener.onError(VideoError(error.error))
    }

    override fun onFinish(success: VideoRecordSuccess) {
        listener.onFinish(success.path)
    }

    override fun progress(progress: Int) {
        listener.progress(progress)
    }
}
