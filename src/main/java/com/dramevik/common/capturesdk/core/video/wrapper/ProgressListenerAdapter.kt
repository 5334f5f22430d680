/*
 * Turns VideoRecorder progress callbacks into VideoWrapperProgressListener calls: an error becomes
 * a VideoRecordFailure carrying the error's message, a finished path becomes a VideoRecordSuccess,
 * and progress values pass through unchanged.
 */
package com.dramevik.common.capturesdk.core.video.wrapper

import com.dramevik.common.capturesdk.core.video.VideoError
import com.dramevik.common.capturesdk.core.video.VideoProgressListener
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordFailure
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordSuccess

internal class ProgressListenerAdapter(
    private val listener: VideoWrapperProgressListener
) : VideoProgressListener {
    override fun onError(error: VideoError) {
        listener.onError(VideoRecordFailure(error.message))
    }

    override fun onFinish(path: String) {
        listener.onFinish(VideoRecordSuccess(path))
    }

    override fun progress(progress: Int) {
        listener.progress(progress)
    }
}
