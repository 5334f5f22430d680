/*
 * Runs a coroutine on the given dispatcher that reads motion states from a channel opened on the
 * sensor reader. It turns those states into CaptureFeedback values for the callback passed to
 * start. A started flag makes repeat calls to start or stop do nothing. Stop halts the reader, and
 * a later start opens a new channel.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.CaptureFeedback
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

/** Detects if user moves the device and processes events. */
internal class DeviceMovementMonitor(
    private val rotationProvider: SensorReader,
    private val dispatcher: CoroutineDispatcher
) {

    private var started = false
    private var movementCallback: ((CaptureFeedback) -> Unit)? = null
    private val scope = CoroutineScope(dispatcher)

    private var lastState = MotionType.NOT_MOVING

    /**
     * lastState starts as NOT_MOVING, so a first NOT_MOVING is dropped. ROTATION, ROTATION yields
     * two DETECTED events, while other states only update lastState.
     */
    private fun handleMovementState(newState: MotionType) {
        // Repeated NOT_MOVING states are not reported again
        val distinctState = !(newState == MotionType.NOT_MOVING && lastState == MotionType.NOT_MOVING)
        lastState = newState

        if (distinctState) {
            movementCallback?.let { receiver -> when (newState) {
                MotionType.ROTATION -> receiver(CaptureFeedback.DEVICE_MOVEMENT_DETECTED)
                MotionType.NOT_MOVING -> receiver(CaptureFeedback.DEVICE_MOVEMENT_ENDED)
                else -> null
            } }
        }
    }

    /**
     * Each call opens a fresh channel from the reader.
     */
    private fun getMovementReceivers(): List<MotionEventSource> =
        listOf(RotationEventSource(rotationProvider.openChannel(), dispatcher))

    fun start(deviceMovement: (CaptureFeedback) -> Unit) {
        if (started) return
        started = true
        movementCallback = deviceMovement
        scope.launch {
            for (source in getMovementReceivers()) {
                // consumeEach suspends until the channel closes, so the sources are read one after
                // another, never in parallel.
                source.motionEvents.consumeEach { handleMovementState(it) }
            }
        }
    }

    /**
     * Only the reader is stopped here, and the coroutine scope is not cancelled.
     */
    fun stop() {
        if (!started) return
        started = false
        rotationProvider.stop()
    }
}
