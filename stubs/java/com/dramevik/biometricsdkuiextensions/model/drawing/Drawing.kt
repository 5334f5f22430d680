// Stand-in for a type of the UI extensions library's drawing model (not served with the sources).
package com.dramevik.biometricsdkuiextensions.model.drawing

/**
 * What the scene's drawing view shows.
 */
sealed class Drawing
