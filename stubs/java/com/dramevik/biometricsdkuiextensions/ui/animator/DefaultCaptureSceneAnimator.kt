// Stand-in for a type of the UI extensions library's scene animators (not served with the sources).
package com.dramevik.biometricsdkuiextensions.ui.animator

import android.view.View
import android.widget.FrameLayout

/**
 * The animator of a capture scene, over its covering view and its drawing view.
 */
class DefaultCaptureSceneAnimator(
    val coveringView: View,
    val drawingView: FrameLayout
) : SceneAnimator
