// Stand-in for the face capture SDK's public API model type (not served with the sources).
package com.dramevik.capture.face.api.model

/**
 * Position of the user's pointer on the preview and whether it is shown.
 */
data class PointerInfo(val x: Int, val y: Int, val show: Boolean)
