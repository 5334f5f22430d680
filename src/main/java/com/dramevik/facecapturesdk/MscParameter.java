/*
 * Parameter identifiers with integer codes for camera selection and action, timeout, REPLAY_RTV,
 * artefacts, granularity, seed and metadata mode.
 */
package com.dramevik.facecapturesdk;

public enum MscParameter {
    CAMERA_SELECTION(197377),
    CAMERA_ACTION(197378),
    TIMEOUT(196609),
    REPLAY_RTV(196871),
    ARTEFACTS(208953),
    GRANULARITY(208958),
    SEED(208948),
    METADATA_MODE(208966);

    private final int code;

    MscParameter(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
