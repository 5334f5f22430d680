/*
 * One shared MscFailure instance; the private constructor keeps other code from creating more.
 */
package com.dramevik.fingercapturesdk;

public final class EmptyCaptureOutcome extends MscFailure {
    public static final EmptyCaptureOutcome INSTANCE = new EmptyCaptureOutcome();

    private EmptyCaptureOutcome() {
        super();
    }
}
