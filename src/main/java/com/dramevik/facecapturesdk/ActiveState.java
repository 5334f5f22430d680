package com.dramevik.facecapturesdk;

/**
 * Singleton CaptureState. The private constructor guarantees that instance is the only one.
 */
public final class ActiveState extends CaptureState {
    public static final ActiveState instance;

    static {
        ActiveState activeState = new ActiveState();
        instance = activeState;
    }

    private ActiveState() {
        super();
    }
}
