/*
 * Turns face-capture guidance signals into short English prompts through a fixed six-entry lookup
 * table that the companion object builds once.
 */
package com.elrilor.dramevik.smart_sdk.biometric

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureInfo.FACE_INFO_CENTER_ROTATE_DOWN
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureInfo.FACE_INFO_CENTER_TURN_RIGHT
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureInfo.FACE_INFO_DONT_MOVE
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureInfo.FACE_INFO_STAND_STILL
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureInfo.FACE_INFO_TOO_FAST
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureInfo.FACE_INFO_TURN_LEFT

/**
 * Maps Morpho [BioCaptureInfo] feedback signals to human-readable capture guidance (strings in English).
 */
class Feedback {
    companion object {

        private val feedbackToMessage = mapOf(
            FACE_INFO_TURN_LEFT to "Turn your head left",
            FACE_INFO_CENTER_TURN_RIGHT to "Turn your head right",
            FACE_INFO_CENTER_ROTATE_DOWN to "Turn your head down",
            FACE_INFO_TOO_FAST to "Moving too fast",
            FACE_INFO_DONT_MOVE to "Do not move",
            FACE_INFO_STAND_STILL to "Stand still",
        )

        /**
         * A signal that is not in the table yields an empty string, which
         * FeedbackMessageDispatcher.addMessage drops instead of queueing.
         */
        fun toMessage(captureInfo: BioCaptureInfo) = feedbackToMessage[captureInfo] ?: ""
    }
}
