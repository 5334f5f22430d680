// Stand-in for the UI extensions library's passive video capture settings (not served with the sources).
package com.dramevik.biometricsdkuiextensions.settings.face.passivevideo

/**
 * UI settings of a passive video liveness capture.
 */
class PassiveVideoCaptureSettings
