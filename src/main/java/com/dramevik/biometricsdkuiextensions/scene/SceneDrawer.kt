package com.dramevik.biometricsdkuiextensions.scene

import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.ui.animator.SceneAnimator
import com.dramevik.biometricsdkuiextensions.ui.scene.view.Scene

/**
 * A drawer that maps preview pixels to the scene with scale. The padding is added to preview
 * coordinates before scaling; none by default.
 */
abstract class SceneDrawer(val scale: Scale2D, val sceneView: Scene) : Drawer {

    open val leftPadding: Float = 0f
    open val topPadding: Float = 0f

    /**
     * The animator of the scene's views; none by default.
     */
    open fun animator(): SceneAnimator? = null
}
