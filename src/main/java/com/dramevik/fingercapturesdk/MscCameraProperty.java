/*
 * Camera property keys with int codes; REPLAY_RTV uses 196871, the same code as
 * MscParameterKey.REPLAY_RTV.
 */
package com.dramevik.fingercapturesdk;

public enum MscCameraProperty {
    CAMERA_SELECTION(197377),
    CAMERA_ACTION(197378),
    CAMERA_4K(197388),
    REPLAY_RTV(196871);

    private final int code;

    MscCameraProperty(int i) {
        this.code = i;
    }

    public final int getCode() {
        return this.code;
    }
}
