// Stand-in for a type of the UI extensions library's drawing model (not served with the sources).
package com.dramevik.biometricsdkuiextensions.model.drawing

/**
 * A shift in scene pixels along each axis.
 */
data class RectTranslation(val dx: Float, val dy: Float)
