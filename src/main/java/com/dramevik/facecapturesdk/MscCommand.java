/*
 * Commands with integer codes for starting and stopping capture, preview and replay, applying a
 * camera action, and forcing a capture.
 */
package com.dramevik.facecapturesdk;

public enum MscCommand {
    APPLY_CAMERA_ACTION(328449),
    START_CAPTURE(327681),
    START_PREVIEW(328451),
    START_REPLAY(327942),
    STOP_CAPTURE(327682),
    STOP_PREVIEW(328450),
    STOP_REPLAY(327943),
    FORCE_CAPTURE(327687);

    private final int code;

    MscCommand(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
