/*
 * Turns rotated finger rectangles into scaled RectNodes for the scene's drawing view, each
 * carrying one shared stroke Paint, its orientation value and the centre shift caused by
 * rescaling. destroy replaces the drawing with DrawingNone and hides the covering view. animator
 * pairs the covering view with the drawing view.
 */
package com.dramevik.biometricsdkuiextensions.scene.fingercapture

import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.widget.FrameLayout

import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.model.drawing.DrawingNone
import com.dramevik.biometricsdkuiextensions.model.drawing.DrawingRect
import com.dramevik.biometricsdkuiextensions.model.drawing.RectNode
import com.dramevik.biometricsdkuiextensions.model.drawing.RectTranslation
import com.dramevik.biometricsdkuiextensions.scene.SceneDrawer
import com.dramevik.biometricsdkuiextensions.settings.finger.FingerSceneSettings
import com.dramevik.biometricsdkuiextensions.settings.finger.RectangleSettings
import com.dramevik.biometricsdkuiextensions.ui.animator.DefaultCaptureSceneAnimator
import com.dramevik.biometricsdkuiextensions.ui.animator.SceneAnimator
import com.dramevik.biometricsdkuiextensions.ui.scene.view.Scene

class FingerCaptureSceneDrawer(scale: Scale2D, sceneView: Scene, val settings: FingerSceneSettings) :
    SceneDrawer(scale, sceneView), FingerCaptureDrawer {

    companion object {

        private val LINE_STYLE = Paint.Style.STROKE
    }

    /**
     * Built once at construction, so later changes to the rectangle settings do not reach this
     * Paint.
     */
    private val lineStyle = settings.rectangleSettings.lineStyle()

    override fun onStart() {}

    override fun destroy() {
        sceneView.retrieveDrawingView().passDrawingData(DrawingNone())
        sceneView.retrieveCoveringView().visibility = View.GONE
    }

    /**
     * The drawing view must be a FrameLayout for this cast, and every call creates a new animator.
     */
    override fun animator(): SceneAnimator? =
        DefaultCaptureSceneAnimator(
            sceneView.retrieveCoveringView(),
            sceneView.retrieveDrawingView() as FrameLayout
        )

    override fun drawFingerRect(list: List<Pair<RectF, Int>>) {
        val rectNodes =
            list.map {
                val originalRect = it.first
                // Each node keeps both rects: the scaled one to draw and the original to measure
                // how far its centre moved.
                val rescaledRect = originalRect.rescaleRect()
                RectNode(
                    rescaledRect,
                    lineStyle,
                    it.second,
                    rescaledRect.calculateRectTranslation(originalRect)
                )
            }

        sceneView.retrieveDrawingView()
            .passDrawingData(DrawingRect(rectNodes, settings.rectangleSettings.cornerRadius))
    }

    private fun RectF.calculateRectTranslation(originalRect: RectF): RectTranslation {
        // An axis whose previewScale is exactly 1 gets no shift; otherwise the shift is the centre
        // difference, e.g. a rescaled centre x of 600 against an original 300 gives dx 300.
        val dx = if (settings.previewScale.x==1f) 0f else centerX() - originalRect.centerX()
        val dy = if (settings.previewScale.y==1f) 0f else centerY() - originalRect.centerY()
        return RectTranslation(dx, dy)
    }

    /**
     * Padding is added before scaling, so a left of 320, leftPadding 40 and scale.x 2 give 720.
     */
    private fun RectF.rescaleRect(): RectF {
        return RectF(
            (left + leftPadding) * scale.x,
            (top + topPadding) * scale.y,
            (right + leftPadding) * scale.x,
            (bottom + topPadding) * scale.y
        )
    }

    private fun RectangleSettings.lineStyle(): Paint {
        val paint = Paint()
        paint.color = color
        paint.style = LINE_STYLE
        paint.strokeWidth = strokeWidth
        return paint
    }
}
