// Stand-in for the face capture SDK's public listener type (not served with the sources).
package com.dramevik.capture.face.api.listeners

import com.dramevik.capture.face.api.remote.model.StepInfo

/**
 * Receives information about the current capture step.
 */
fun interface StepInfoListener {
    fun stepInfo(stepInfo: StepInfo)
}
