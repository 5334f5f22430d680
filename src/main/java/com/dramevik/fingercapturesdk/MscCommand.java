/*
 * Commands with int codes. Each start and stop pair takes adjacent codes, for example
 * START_CAPTURE 327681 and STOP_CAPTURE 327682, and START_PREVIEW 328451 and STOP_PREVIEW 328450.
 */
package com.dramevik.fingercapturesdk;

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

    MscCommand(int i) {
        this.code = i;
    }

    public final int getCode() {
        return this.code;
    }
}
