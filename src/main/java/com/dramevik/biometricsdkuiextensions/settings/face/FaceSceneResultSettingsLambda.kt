/*
 * Empty result-settings configurator; invoking it leaves the builder's defaults untouched.
 */
package com.dramevik.biometricsdkuiextensions.settings.face

internal object FaceSceneResultSettingsLambda : Function1<ResultSettingsBuilder, Unit> {

  override fun invoke(resultSettings: ResultSettingsBuilder) { }
}
