/*
 * Camera directions, each paired with a fixed integer code returned by getCode: rear 2, front 1.
 */
package com.dramevik.facecapturesdk;

public enum CameraFacing {
    REAR(2),
    FRONT(1);

    private final int code;


    CameraFacing(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
