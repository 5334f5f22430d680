/*
 * Four liveness modes; FaceEnumSwitchMaps maps their ordinals to case numbers.
 */
package com.dramevik.facecapturesdk;

public enum LivenessMode {
    LIVENESS_HIGH,
    LIVENESS_ACTIVE,
    LIVENESS_PASSIVE,
    LIVENESS_PASSIVE_VIDEO
}
