package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureInfo;

/**
 * Callback interface providing capture feedbacks.
 */
@Deprecated
public interface BioCaptureFeedbackListener {
    /**
     * Called each time a new capture feedback is available.
     *
     * @param captureInfo instance of the capture information.
     */
    void onCaptureInfo(BioCaptureInfo captureInfo);
}
