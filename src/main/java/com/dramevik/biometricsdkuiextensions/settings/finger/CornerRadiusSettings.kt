/*
 * Bundles two Float values, rx and ry, as one immutable value.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

data class CornerRadiusSettings(
    val rx: Float,
    val ry: Float
)
