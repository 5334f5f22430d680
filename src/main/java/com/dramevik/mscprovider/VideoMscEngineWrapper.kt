/*
 * A variant of the engine wrapper for video recording. Starting the preview first configures and
 * starts capture from a page configuration built around the video recorder, then runs the base
 * preview setup.
 */
package com.dramevik.mscprovider

import android.content.Context
import com.dramevik.common.capturesdk.core.engine.Engine
import com.dramevik.common.capturesdk.core.video.wrapper.VideoRecorderWrapper

internal class VideoMscEngineWrapper(
    context: Context,
    mscEngine: Engine,
    options: MscCaptureOptions,
    urtCollector: UrtCollector,
    pluginLoader: PluginLoader,
    private val videoRecorder: VideoRecorderWrapper,
    documentCaptureState: CaptureAnalyticsBuilder,
) : MscEngineWrapper(
    context,
    mscEngine,
    options,
    urtCollector,
    pluginLoader,
    documentCaptureState,
) {

    override fun startPreview() {
        val pageConfiguration = VideoPageConfiguration(videoRecorder)
        // Capture is started before the base startPreview. As a result, the detector and format
        // parameters and the capture or replay start event come before the camera parameters and
        // START_PREVIEW.
        startCapture(pageConfiguration.documentSettings.documentType, pageConfiguration)
        super.startPreview()
    }
}
