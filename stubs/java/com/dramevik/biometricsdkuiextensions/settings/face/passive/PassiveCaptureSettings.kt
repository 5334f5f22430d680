// Stand-in for the UI extensions library's passive capture settings (not served with the sources).
package com.dramevik.biometricsdkuiextensions.settings.face.passive

/**
 * UI settings of a passive liveness capture.
 */
class PassiveCaptureSettings
