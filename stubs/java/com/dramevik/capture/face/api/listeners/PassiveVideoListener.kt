// Stand-in for the face capture SDK's public listener type (not served with the sources).
package com.dramevik.capture.face.api.listeners

import com.dramevik.capture.face.api.remote.model.OvalOverlay

/**
 * Receives the preparation, overlay and progress events of a passive video capture.
 */
interface PassiveVideoListener {
    fun onPreparationStarted()
    fun onPreparationFinished()
    fun overlayUpdated(overlay: OvalOverlay)
    fun progressUpdated(progress: Float)
}
