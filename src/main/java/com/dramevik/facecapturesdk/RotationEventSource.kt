package com.dramevik.facecapturesdk

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlin.math.abs

/**
 * Turns gyroscope readings (rad/s) into motion events: [MotionType.ROTATION] while the device turns
 * faster than [ROTATION_THRESHOLD] degrees per second around any axis, else [MotionType.NOT_MOVING].
 * The events end when the readings end.
 */
internal class RotationEventSource(
    private val readings: ReceiveChannel<FloatArray>,
    private val dispatcher: CoroutineDispatcher
) : MotionEventSource {

    override fun getMotionEvents(): ReceiveChannel<MotionType> =
        CoroutineScope(dispatcher).produce {
            for (reading in readings) {
                val fastest = reading.maxOfOrNull { abs(AngleConverter.convert(it)) } ?: 0f
                send(if (fastest > ROTATION_THRESHOLD) MotionType.ROTATION else MotionType.NOT_MOVING)
            }
        }

    companion object {
        const val ROTATION_THRESHOLD = 20f
    }
}
