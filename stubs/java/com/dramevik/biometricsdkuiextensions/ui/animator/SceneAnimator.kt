// Stand-in for a type of the UI extensions library's scene animators (not served with the sources).
package com.dramevik.biometricsdkuiextensions.ui.animator

/**
 * Animates a scene's views.
 */
interface SceneAnimator
