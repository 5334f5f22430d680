package com.dramevik.common.capturesdk.core.video

/**
 * Callback for the progress of the video generation.
 */
interface VideoProgressListener {
    /**
     * When the generation of the video finished with an error
     */
    fun onError(error: VideoError)

    /**
     * When the video is successfully generated, with the path of the video file.
     */
    fun onFinish(path: String)

    /**
     * Progress of the generation of the video, from 0 to 100.
     */
    fun progress(progress: Int)
}
