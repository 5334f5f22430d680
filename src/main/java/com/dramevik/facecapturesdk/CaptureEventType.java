/*
 * Capture event kinds, each with an integer code returned by getCode. The codes fall into two
 * bands: 274434 to 274446, and 262145 to 262401.
 */
package com.dramevik.facecapturesdk;

public enum CaptureEventType {
    IMAGE_COLOR_CAPTURE_SUCCEEDED(274434),
    FACE_MOVED(274437),
    FACE_INFO(274441),
    ANALYTICS(274442),
    PASSIVE_VIDEO(274446),
    LIVENESS_ACTIVE(274443),
    TIMEOUT(262145),
    PREPARE_TIMEOUT(262147),
    PREVIEW(262401);

    private final int code;

    CaptureEventType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
