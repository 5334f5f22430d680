package com.dramevik.biometricsdkuiextensions.model.common

/**
 * Where a scene is in its run: not started, started but not yet sized to the preview, running,
 * paused, or finished with a result.
 */
enum class ChallengeState {
    UNREADY, STARTED_NOT_PREPARED, RUNNING, PAUSED, FINISHED
}
