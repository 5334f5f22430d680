// Stand-in for the face capture SDK's public API model type (not served with the sources).
package com.dramevik.capture.face.api.model

/**
 * Face tracking data reported during a capture; passed through to the UI and listeners unchanged.
 */
class FaceTrackingInfo
