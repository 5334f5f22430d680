// Stand-in for the face capture SDK's public listener type (not served with the sources).
package com.dramevik.capture.face.api.listeners

import com.dramevik.capture.face.api.model.CaptureFeedback

/**
 * Receives each feedback shown to the user.
 */
fun interface CaptureFeedbackListener {
    fun onFeedback(feedback: CaptureFeedback)
}
