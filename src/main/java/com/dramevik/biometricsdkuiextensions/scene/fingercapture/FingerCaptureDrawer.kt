package com.dramevik.biometricsdkuiextensions.scene.fingercapture

import android.graphics.RectF
import com.dramevik.biometricsdkuiextensions.scene.Drawer

/**
 * Draws the tracked finger rectangles, each with its orientation.
 */
interface FingerCaptureDrawer : Drawer {
    fun drawFingerRect(list: List<Pair<RectF, Int>>)
}
