/*
 * Video failure kinds with numeric values: cannot start recording 11100, cannot generate a video
 * 11101.
 */
package com.dramevik.facecapturesdk;

public enum VideoError2 {
    CANNOT_START_RECORDING_A_VIDEO(11100),
    CANNOT_GENERATE_A_VIDEO(11101);

    private final int value;

    VideoError2(int erroCode) {
        this.value = erroCode;
    }

    public final int getValue() {
        return this.value;
    }
}
