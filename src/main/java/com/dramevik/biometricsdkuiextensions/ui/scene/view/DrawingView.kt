package com.dramevik.biometricsdkuiextensions.ui.scene.view

import com.dramevik.biometricsdkuiextensions.model.drawing.Drawing

/**
 * A view that shows the drawing it is passed, until the next one.
 */
interface DrawingView {
    fun passDrawingData(drawing: Drawing)
}
