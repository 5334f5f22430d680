package com.dramevik.smartsdk.wrapper

import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceCaptureTrackingListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.FaceCaptureFeedbackListener

interface FaceCaptureProcess {
    /**
     * Adds face tracking and feedback listeners on top of the result callbacks; each setter
     * returns T for chaining.
     */
    interface Builder<T, R> : BioCaptureProcess.Builder<T, R> {
        /**
         * Provide an implementation for the `FaceCaptureTrackingListener` in order
         * to customise the face capture's tracking behaviour
         */
        fun onTracking(trackingListener: FaceCaptureTrackingListener): T

        /**
         * Provide an implementation for the `FaceCaptureFeedbackListener` in order
         * to customise the face capture's feedback behaviour
         */
        fun onFeedback(feedbackListener: FaceCaptureFeedbackListener): T

        fun seed(seed: Int): T
    }
}
