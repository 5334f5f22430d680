/*
 * Liveness failure kinds with numeric values: parameters 13000, preparation 15000, replay metadata
 * 16000.
 */
package com.dramevik.facecapturesdk;

public enum LivenessErrorCode {
    LIVENESS_PARAMETERS_ERROR(13000),
    PREPARE_LIVENESS_ERROR(15000),
    REPLAY_LIVENESS_METADATA_ERROR(16000);

    private final int value;

    LivenessErrorCode(int resultCode) {
        this.value = resultCode;
    }

    public final int getValue() {
        return value;
    }
}
