// Stand-in for the document capture SDK's public model type (not in this source tree).
package com.dramevik.capture.document.api.model

/**
 * Tracking information about the document currently seen by the camera.
 */
class TrackingData
