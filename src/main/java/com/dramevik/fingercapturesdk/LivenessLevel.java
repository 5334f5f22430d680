/*
 * Liveness levels with int codes. The graded levels rise by one from LIVENESS_VERY_LOW at 131088
 * to LIVENESS_VERYCRYTICAL at 131093, while NO_LIVENESS and LATENT sit outside that run.
 */
package com.dramevik.fingercapturesdk;

public enum LivenessLevel {
    NO_LIVENESS(131075),
    LATENT(131094),
    LIVENESS_VERY_LOW(131088),
    LIVENESS_LOW(131089),
    LIVENESS_MEDIUM(131090),
    LIVENESS_HIGH(131091),
    LIVENESS_VERYHIGH(131092),
    LIVENESS_VERYCRYTICAL(131093);

    private final int code;

    LivenessLevel(int i) {
        this.code = i;
    }

    public final int getCode() {
        return this.code;
    }
}
