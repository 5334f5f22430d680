/*
 * Single callback that receives a VideoRecording when it is ready for generation.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners

import com.dramevik.smartsdk.video.VideoRecording

interface VideoRecordingReadyForGenerationListener {
    fun videoRecordingReadyForGeneration(videoRecording: VideoRecording)
}
