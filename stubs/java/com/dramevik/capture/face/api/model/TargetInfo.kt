// Stand-in for the face capture SDK's public API model type (not served with the sources).
package com.dramevik.capture.face.api.model

/**
 * One target of an active liveness challenge; completeness runs from 0 to 1.
 */
data class TargetInfo(
    val x: Int,
    val y: Int,
    val show: Boolean,
    val radius: Int,
    val number: Int,
    val completeness: Float,
    val current: Boolean
)
