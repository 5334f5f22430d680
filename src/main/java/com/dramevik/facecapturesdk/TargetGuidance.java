/*
 * Target guidance codes: X position 208968, Y position 208969, radius 208970, stability 208971.
 */
package com.dramevik.facecapturesdk;

public enum TargetGuidance {
    STABILITY(208971),
    TARGET_RADIUS(208970),
    TARGET_X(208968),
    TARGET_Y(208969);

    private final int code;

    TargetGuidance(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
