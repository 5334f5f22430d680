/*
 * Immutable outline style: colour as an Int, stroke width, corner radii.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

data class RectangleSettings(
    val color: Int,
    val strokeWidth: Float,
    val cornerRadius: CornerRadiusSettings
)
