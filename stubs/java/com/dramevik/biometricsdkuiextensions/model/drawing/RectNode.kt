// Stand-in for a type of the UI extensions library's drawing model (not served with the sources).
package com.dramevik.biometricsdkuiextensions.model.drawing

import android.graphics.Paint
import android.graphics.RectF

/**
 * One rectangle in scene pixels, its paint, the orientation it was tracked with, and how far its
 * center moved when it was rescaled.
 */
class RectNode(
    val rect: RectF,
    val paint: Paint,
    val orientation: Int,
    val translation: RectTranslation
)
