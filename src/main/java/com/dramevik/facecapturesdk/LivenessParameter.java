/*
 * Liveness parameter codes: accuracy is 131074, then challenge, passive and passive-video settings
 * at low, medium and high levels are numbered consecutively from 139782 to 139790.
 */
package com.dramevik.facecapturesdk;

public enum LivenessParameter {
    ACCURACY(131074),
    CHALLENGE_CR2D_LOW(139782),
    CHALLENGE_CR2D_MEDIUM(139783),
    CHALLENGE_CR2D_HIGH(139784),
    PASSIVE_LIVENESS_LOW(139785),
    PASSIVE_LIVENESS_MEDIUM(139786),
    PASSIVE_LIVENESS_HIGH(139787),
    PASSIVE_VIDEO_LOW(139788),
    PASSIVE_VIDEO_MEDIUM(139789),
    PASSIVE_VIDEO_HIGH(139790);

    private final int code;

    LivenessParameter(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
