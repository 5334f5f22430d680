/*
 * Contract for a capture state machine: transition moves it on an input, and awaitState is a
 * Kotlin suspend function delivering a CaptureState.
 */
package com.dramevik.facecapturesdk;

import kotlin.coroutines.Continuation;

public interface CaptureStateController {
    void destroy();

    Object awaitState(Continuation<? super CaptureState> pIn);

    CaptureState getCurrentState();

    CaptureState getFinalState();

    CaptureState getInitialState();

    CaptureState transition(StateInput pInput);
}
