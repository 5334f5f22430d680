/*
 * Vertical-tilt feedback configurator singleton whose invoke changes nothing, so the builder keeps
 * the defaults it started with.
 */
package com.dramevik.biometricsdkuiextensions.settings.face

import com.dramevik.biometricsdkuiextensions.settings.DeviceVerticalTiltFeedbackBuilder

internal object FaceSceneVerticalTiltFeedbackLambda : Function1<DeviceVerticalTiltFeedbackBuilder, Unit> {

  override fun invoke(deviceVerticalTiltFeedback: DeviceVerticalTiltFeedbackBuilder) { }
}
