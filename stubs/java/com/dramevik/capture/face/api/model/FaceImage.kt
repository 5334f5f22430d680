// Stand-in for the face capture SDK's public API model type (not served with the sources).
package com.dramevik.capture.face.api.model

/**
 * The captured face image handed to the result listener.
 */
class FaceImage
