/*
 * A single shared CaptureState value, built once at class load; the private constructor prevents
 * other instances.
 */
package com.dramevik.facecapturesdk;

public final class ActiveState extends CaptureState {
    public static final ActiveState instance;

    static {
        instance = new ActiveState();
    }

    private ActiveState() {
        super();
    }
}
