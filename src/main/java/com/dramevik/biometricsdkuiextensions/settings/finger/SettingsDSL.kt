/*
 * Builder entry points for the finger settings. Each one creates a fresh builder, runs the
 * caller's lambda with that builder as receiver so bare assignments set its fields, and returns
 * the built immutable result. The other builders get their nested defaults by calling these same
 * functions with empty lambdas.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

import com.dramevik.biometricsdkuiextensions.utils.defaultFingerFingerCaptureInfoMapping

fun fingerCaptureSettings(fill: FingerCaptureSettingsBuilder.() -> Unit): FingerCaptureSettings {
    val builder = FingerCaptureSettingsBuilder()
    builder.fill()
    return builder.build()
}

fun rectangleSettings(fill: RectangleSettingsBuilder.() -> Unit): RectangleSettings {
    val builder = RectangleSettingsBuilder()
    builder.fill()
    return builder.build()
}

fun cornerRadiusSettings(fill: CornerRadiusSettingsBuilder.() -> Unit): CornerRadiusSettings {
    val builder = CornerRadiusSettingsBuilder()
    builder.fill()
    return builder.build()
}

fun sceneSettings(fill: FingerSceneSettingsBuilder.() -> Unit): FingerSceneSettings {
    val builder = FingerSceneSettingsBuilder()
    builder.fill()
    return builder.build()
}

fun distanceSettings(fill: DistanceIndicatorSettingsBuilder.() -> Unit): DistanceIndicatorSettings {
    val builder = DistanceIndicatorSettingsBuilder()
    builder.fill()
    return builder.build()
}

fun feedbackSettings(fill: FingerFeedbackSettingsBuilder.() -> Unit): FingerFeedbackSettings {
    val builder = FingerFeedbackSettingsBuilder()
    // Set before fill() so the default mapping applies unless the lambda assigns its own; doing it
    // after fill() would overwrite the caller's choice.
    builder.feedbackStringMapping = defaultFingerFingerCaptureInfoMapping
    builder.fill()
    return builder.build()
}

fun progressBarSettings(fill: ProgressBarSettingsBuilder.() -> Unit): ProgressBarSettings {
    val builder = ProgressBarSettingsBuilder()
    builder.fill()
    return builder.build()
}
