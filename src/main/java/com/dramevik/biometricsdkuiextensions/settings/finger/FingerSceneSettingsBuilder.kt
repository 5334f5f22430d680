/*
 * Holds each part of a finger capture scene, starting from the defaults its DSL function builds
 * from an empty block. Callers, normally through sceneSettings, overwrite only what they assign,
 * and build() packs the values into FingerSceneSettings.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.settings.Gradient
import com.dramevik.biometricsdkuiextensions.settings.TappingFeedback
import com.dramevik.biometricsdkuiextensions.settings.gradient
import com.dramevik.biometricsdkuiextensions.settings.scaleSettings
import com.dramevik.biometricsdkuiextensions.settings.tappingFeedback

class FingerSceneSettingsBuilder {
    var rectangle: RectangleSettings = rectangleSettings {  }
    var background: Gradient = gradient {  }
    var scalePreview: Scale2D = scaleSettings {  }
    var tappingFeedback: TappingFeedback = tappingFeedback {  }
    var distanceFeedback: DistanceIndicatorSettings = distanceSettings {  }
    var mapping: FingerFeedbackSettings = feedbackSettings {  }
    var progressBar: ProgressBarSettings = progressBarSettings {  }

    fun build(): FingerSceneSettings {
        // Arguments are positional in FingerSceneSettings' own order, not the field order above,
        // so any change to that constructor must be matched here.
        return FingerSceneSettings(rectangle, distanceFeedback, mapping, progressBar, background, scalePreview, tappingFeedback)
    }
}
