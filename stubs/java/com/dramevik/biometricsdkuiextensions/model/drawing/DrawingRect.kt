// Stand-in for a type of the UI extensions library's drawing model (not served with the sources).
package com.dramevik.biometricsdkuiextensions.model.drawing

import com.dramevik.biometricsdkuiextensions.settings.finger.CornerRadiusSettings

/**
 * Rectangles, each with its own paint, drawn with the given corner radii.
 */
class DrawingRect(val rectNodes: List<RectNode>, val cornerRadius: CornerRadiusSettings) : Drawing()
