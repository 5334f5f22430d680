package com.dramevik.capture.finger.api

import com.dramevik.biometricsdkuiextensions.settings.finger.DistanceRange
import com.dramevik.biometricsdkuiextensions.settings.finger.FingerCaptureSettings
import com.dramevik.biometricsdkuiextensions.settings.finger.FingerSceneSettings
import com.dramevik.capture.finger.api.model.CaptureDistanceRange

/**
 * The class is responsible to allow clients to configure the look and feel of the UI used during the
 * fingerprint capturing process.
 *
 * @property fingerCaptureSettings The Finger capture settings.
 */
data class UISettings(
    var fingerCaptureSettings: FingerCaptureSettings
) {
    /**
     * Set a new [FingerSceneSettings].
     * */
    internal fun updateDistanceRange(range: CaptureDistanceRange) {
        // sceneSettings must be a FingerSceneSettings, otherwise ClassCastException is thrown, and
        // the same holds for the other updates.
        val sceneSettings = fingerCaptureSettings.sceneSettings as FingerSceneSettings
        with(sceneSettings) {
            // A hidden indicator keeps its old range, so calling hideDistanceIndicator first makes
            // this update a no-op.
            if (distanceFeedbackSettings.show) {
                // A new settings object replaces the property, so code holding the previous
                // fingerCaptureSettings still sees the old values.
                fingerCaptureSettings = FingerCaptureSettings(copy(
                    distanceFeedbackSettings = distanceFeedbackSettings.copy(
                        distanceRange = DistanceRange(
                            rangeMin = range.rangeMin,
                            optimalMin = range.optimalMin,
                            optimalMax = range.optimalMax,
                            rangeMax = range.rangeMax
                        )
                    )
                ))
            }
        }
    }

    /**
     * Updates the distance indicator to not be visible.
     * */
    internal fun hideDistanceIndicator() {
        val sceneSettings = fingerCaptureSettings.sceneSettings as FingerSceneSettings
        with(sceneSettings) {
            fingerCaptureSettings = FingerCaptureSettings(copy(
                distanceFeedbackSettings = distanceFeedbackSettings.copy(
                    show = false
                )
            ))
        }
    }

    /**
     * Update the timeout of the progressbar to a new value.
     * */
    internal fun updateTimeout(timeout: Int) {
        val sceneSettings = fingerCaptureSettings.sceneSettings as FingerSceneSettings
        with(sceneSettings) {
            // This is skipped while the progress bar is hidden, and the Int is widened to Long, so
            // 30 becomes 30L.
            if (progressBarSettings.show) {
                fingerCaptureSettings = FingerCaptureSettings(copy(
                    progressBarSettings = progressBarSettings.copy(duration = timeout.toLong())
                ))
            }
        }
    }
}
