/*
 * Exposes a coroutine channel from which MotionType events are received.
 */
package com.dramevik.facecapturesdk;

import kotlinx.coroutines.channels.ReceiveChannel;

public interface MotionEventSource {
    ReceiveChannel<MotionType> getMotionEvents();
}
