package com.dramevik.facecapturesdk

/**
 * Receives each state the engine reports during an active liveness challenge.
 */
interface StateObserver {
    fun onStateChanged(livenessActiveResponse: LivenessActiveResponse)
}
