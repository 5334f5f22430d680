/*
 * Camera facing choices, each carrying an int code: FRONT is 1 and REAR is 2.
 */
package com.dramevik.fingercapturesdk;

public enum CameraFacing {
    REAR(2),
    FRONT(1);

    private final int code;

    CameraFacing(int i) {
        this.code = i;
    }

    public final int getCode() {
        return this.code;
    }
}
