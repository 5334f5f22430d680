/*
 * Empty capture-delay configurator; invoking it leaves the builder's defaults untouched.
 */
package com.dramevik.biometricsdkuiextensions.settings.face

internal object FaceSceneCaptureDelayLambda : Function1<CaptureDelaySettingsBuilder, Unit> {

  override fun invoke(captureDelay: CaptureDelaySettingsBuilder) { }
}
