package com.dramevik.biometricsdkuiextensions.scene.face

import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.scene.Drawer
import com.dramevik.biometricsdkuiextensions.ui.scene.view.Scene

/**
 * The drawer of a plain face capture: the scene shows only its background and feedback, so it
 * draws nothing of its own.
 */
class FaceCaptureSceneDrawer(private val scale: Scale2D, private val scene: Scene) : Drawer {

    override fun onStart() {
        scene.setDrawing(null)
    }

    override fun destroy() {
        scene.setDrawing(null)
    }
}
