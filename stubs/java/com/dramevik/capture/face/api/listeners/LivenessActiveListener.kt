// Stand-in for the face capture SDK's public listener type (not served with the sources).
package com.dramevik.capture.face.api.listeners

import com.dramevik.capture.face.api.model.PointerInfo
import com.dramevik.capture.face.api.model.TargetInfo

/**
 * Receives the progress of an active liveness challenge.
 */
interface LivenessActiveListener {
    fun onNumberTargets(numberOfTargets: Int)
    fun onPointerUpdate(pointInfo: PointerInfo)
    fun onTargetUpdate(targetInfo: TargetInfo)
}
