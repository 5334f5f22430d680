package com.dramevik.common.capturesdk.core.video.wrapper

import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordFailure
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordSuccess

/**
 * Interface callback for the progress of the video generation.
 */
interface VideoWrapperProgressListener {
    /**
     * When the generation of the video finished with an error
     * @param error the failure describing the error
     */
    fun onError(error: VideoRecordFailure)

    /**
     * When the video is successfully generated.
     * @param success the result holding the path of the video
     */
    fun onFinish(success: VideoRecordSuccess)

    /**
     * Progress of the generation of the video
     *
     * @param progress the current progress value
     */
    fun progress(progress: Int)
}
