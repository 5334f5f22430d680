/*
 * Configures feedback display for a capture and produces FeedbackSettings. The constructor's
 * capture type only picks the starting background; the other properties start at fixed defaults.
 * Callers reassign the vars, then call build, which copies their current values, so later
 * reassignments don't alter settings already built.
 */
package com.dramevik.biometricsdkuiextensions.settings.face

import android.graphics.Color
import com.dramevik.biometricsdkuiextensions.settings.feedbackBackground
import com.dramevik.biometricsdkuiextensions.settings.feedbackPassiveVideoBackground
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.model.FaceCaptureInfo

class FeedbackSettingsBuilder(type: FeedbackCapture) {

  /**
   * PASSIVE_VIDEO gets the passive-video background; PASSIVE and CR2D share the standard one.
   */
  var feedbackBackground: FeedbackBackground = when (type) {
    FeedbackCapture.PASSIVE_VIDEO -> feedbackPassiveVideoBackground { }
    FeedbackCapture.PASSIVE,
    FeedbackCapture.CR2D -> feedbackBackground { }
  }

  /**
   * Opaque white.
   */
  var colorText = Color.parseColor("#FFFFFF")

  var feedbackStringMapping: (BioCaptureInfo) -> String = defaultFeedbackStringMapping()

  /**
   * By default every face capture maps to an empty string.
   */
  var faceFeedbackStringMapping : (FaceCaptureInfo) -> String = { "" }

  var showFeedback = true

  var feedbackDisplayTimeInMillis = 1000L

  /**
   * The builder's feedbackStringMapping fills the feedbackMapping field.
   */
  fun build() : FeedbackSettings {

    return FeedbackSettings(
            feedbackBackground = feedbackBackground,
            colorText = colorText,
            feedbackMapping = feedbackStringMapping,
            faceFeedbackMapping = faceFeedbackStringMapping,
            showFeedback = showFeedback,
            feedbackDisplayTimeInMillis = feedbackDisplayTimeInMillis
    )
  }
}
