/*
 * An image view that stretches the rectangle scan-frame drawable to fill a box centred in its
 * parent. The box size comes from OverlayDimensions applied to the surface width that
 * StaticOverlay passes in, and destroy only drops the drawable.
 */
package com.elrilor.dramevik.smart_sdk.scanner.overlay

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView

import com.elrilor.dramevik.R
import com.elrilor.dramevik.smart_sdk.document.DocumentType

class StaticOverlayView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val documentType: DocumentType,
    point: Point
): AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Property initializers run before the init block below, so both values are set when
     * configureOverlay reads them; the width alone decides both overlay dimensions.
     */
    private val morphoSurfaceWidth = point.x
    private val morphoSurfaceHeight = point.y

    init {
        // FIT_XY stretches the drawable to the exact computed box and ignores its own aspect
        // ratio.
        scaleType = ImageView.ScaleType.FIT_XY
        setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.scan_overlay_rectangle))
        // These are RelativeLayout params, so the centring rule takes effect only when the parent
        // is a RelativeLayout.
        layoutParams = configureOverlay()
    }

    fun destroy() {
        setImageDrawable(null)
    }

    private fun configureOverlay(): RelativeLayout.LayoutParams{
        return RelativeLayout.LayoutParams(
            OverlayDimensions.calculateWidth(morphoSurfaceWidth, documentType),
            OverlayDimensions.calculateHeight(morphoSurfaceWidth, documentType)
        ).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
    }

    private fun configureOverlayForMrzBarcode(): RelativeLayout.LayoutParams{
        return RelativeLayout.LayoutParams(
            OverlayDimensions.calculateWidth(morphoSurfaceWidth, documentType),
            OverlayDimensions.calculateHeight(morphoSurfaceWidth, documentType)
        ).apply {
            bottomMargin = OverlayDimensions.getOneSeventhOfThePreviewScreenHeight(morphoSurfaceHeight)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
    }
}
